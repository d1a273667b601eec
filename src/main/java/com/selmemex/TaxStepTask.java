/*
 * Runs one step of Tax's screen flow, chosen by kind, on whichever thread runs it. Kinds 0 to 8
 * call static Tax steps.
 */
package com.selmemex;

public final class TaxStepTask implements Runnable {
   public final int kind;
   public final Tax owner;

   public TaxStepTask(Tax owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         Tax.refreshLayout(this.owner);
         return;
      case 1:
         Tax.updateTitle(this.owner);
         return;
      case 2:
         Tax.showInputs(this.owner);
         return;
      case 3:
         Tax.hideInputs(this.owner);
         return;
      case 4:
         Tax.showProgress(this.owner);
         return;
      case 5:
         Tax.hideProgress(this.owner);
         return;
      case 6:
         Tax.saveState(this.owner);
         return;
      case 7:
         Tax.loadState(this.owner);
         return;
      case 8:
         Tax.finishCalculation(this.owner);
         return;
      // Kind 9, used by CalculateClickListener, and any higher value run the calculation on the
      // owner itself, so it runs on the background thread that click starts.
      default:
         this.owner.calculateIt();
      }
   }
}
