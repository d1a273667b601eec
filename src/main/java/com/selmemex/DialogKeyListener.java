/*
 * Handles keys on the exit dialog, acting only when the back key is released.
 */
package com.selmemex;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back released on the exit dialog is the second press: it closes the app. */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
   public final TaxCalculator calculator;
   public final Dialog dialog;

   public DialogKeyListener(TaxCalculator calculator, Dialog dialog) {
      this.calculator = calculator;
      this.dialog = dialog;
   }

   @Override
   public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
      // Other keys and the back key's down event return false, leaving them to the dialog.
      if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
         return false;
      }
      this.dialog.dismiss();
      this.calculator.finishAffinity();
      // Consuming the release keeps the dialog's default back handling from running.
      return true;
   }
}
