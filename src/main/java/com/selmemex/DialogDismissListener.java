/*
 * Click listener that dismisses its dialog; the back-press code uses it for the exit dialog's
 * close icon.
 */
package com.selmemex;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
   public final Dialog dialog;

   public DialogDismissListener(Dialog dialog, int kind) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      this.dialog.dismiss();
   }
}
