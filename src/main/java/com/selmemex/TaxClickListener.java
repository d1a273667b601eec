/*
 * Click listener that forwards the clicked view to one of three static Tax handlers, chosen by
 * kind.
 */
package com.selmemex;

import android.view.View;

public final class TaxClickListener implements View.OnClickListener {
   public final int kind;
   public final Tax owner;

   public TaxClickListener(Tax owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
      case 0:
         Tax.handleClick(this.owner, view);
         return;
      case 1:
         Tax.handleIconClick(this.owner, view);
         return;
      // Any kind other than 0 or 1 goes to the menu handler.
      default:
         Tax.handleMenuClick(this.owner, view);
      }
   }
}
