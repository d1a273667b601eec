/*
 * Starts a calculation when the button is clicked and the owner is not already marked clicked. The
 * keyboard is hidden first, then the work runs on a new thread.
 */
package com.selmemex;

import android.view.View;

import com.selmemex.adapters.InputAdapter;

public final class CalculateClickListener implements View.OnClickListener {
   public final Tax owner;

   public CalculateClickListener(Tax owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      // While isClicked is set, further clicks are ignored.
      if(!this.owner.isClicked) {
         InputAdapter inputAdapter = this.owner.inputAdapter;
         // The input adapter may not exist yet, so the keyboard step is skipped when it is null.
         if (inputAdapter != null) {
            inputAdapter.hideKeyboard(this.owner);
         }

         (new Thread(new TaxStepTask(this.owner, 9))).start();
      }
   }
}
