/*
 * Runnable that passes a fixed int, unchanged, to one of four Tax operations chosen by kind.
 */
package com.selmemex;

public final class TaxIntTask implements Runnable {
   public final int kind;
   public final Tax owner;
   public final int value;

   public TaxIntTask(Tax owner, int value, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.value = value;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         Tax.selectItem(this.owner, this.value);
         return;
      case 1:
         Tax.scrollToItem(this.owner, this.value);
         return;
      case 2:
         Tax.updateItem(this.owner, this.value);
         return;
      // Kind 3 and any unknown kind remove the item, so a wrong kind deletes rather than doing
      // nothing.
      default:
         Tax.removeItem(this.owner, this.value);
      }
   }
}
