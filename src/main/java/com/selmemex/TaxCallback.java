/*
 * One callback object for Tax that serves adapter, ad and load events, with the kind choosing
 * which Tax handler each event reaches.
 */
package com.selmemex;

import com.selmemex.adapters.AdapterListener;
import com.selmemex.ads.AdListener;

import listeners.LoadListener;

public final class TaxCallback implements AdapterListener, AdListener, LoadListener {
   public final int kind;
   public final Tax owner;

   public TaxCallback(Tax owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   /**
    * Kind 2 goes to onListenerReady; any other kind goes to onAdapterReady.
    */
   @Override
   public final void onReady() {
      switch(this.kind) {
      case 2:
         Tax.onListenerReady(this.owner);
         return;
      default:
         Tax.onAdapterReady(this.owner);
      }
   }

   /**
    * Kind 1 goes to onAdFinish; others go to onAdapterFinish, so kind 2 pairs onListenerReady with
    * onAdapterFinish.
    */
   @Override
   public final void onFinish() {
      switch(this.kind) {
      case 1:
         Tax.onAdFinish(this.owner);
         return;
      default:
         Tax.onAdapterFinish(this.owner);
      }
   }
}
