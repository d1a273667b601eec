/*
 * Runnable that passes a TaxResult to Tax once it is run, usually after being posted to another
 * thread.
 */
package com.selmemex;

import results.TaxResult;

public final class TaxDataTask implements Runnable {
   public final int kind;
   public final Tax owner;
   public final TaxResult data;

   public TaxDataTask(Tax owner, TaxResult data, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.data = data;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         // Kind 0 applies the result; any other kind shows it.
         Tax.applyResult(this.owner, this.data);
         return;
      default:
         Tax.showResult(this.owner, this.data);
      }
   }
}
