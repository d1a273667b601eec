/*
 * Runnable that passes a TaxEntry to Tax, either applying it or loading it, chosen by kind.
 */
package com.selmemex;

import entries.TaxEntry;

public final class TaxObjectTask implements Runnable {
   public final int kind;
   public final Tax owner;
   public final TaxEntry data;

   public TaxObjectTask(Tax owner, TaxEntry data, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.data = data;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         Tax.applyEntry(this.owner, this.data);
         return;
      // Any kind other than 0 loads the entry.
      default:
         Tax.loadEntry(this.owner, this.data);
      }
   }
}
