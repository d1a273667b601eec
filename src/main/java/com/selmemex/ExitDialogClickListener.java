/*
 * Confirm-button handler for the exit dialog: it dismisses the dialog, then finishAffinity closes
 * the calculator activity and those beneath it in its task.
 */
package com.selmemex;

import android.app.Dialog;
import android.view.View;

public final class ExitDialogClickListener implements View.OnClickListener {
   public final TaxCalculator calculator;
   public final Dialog dialog;

   public ExitDialogClickListener(TaxCalculator calculator, int kind, Dialog dialog) {
      this.calculator = calculator;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      this.dialog.dismiss();
      this.calculator.finishAffinity();
   }
}
