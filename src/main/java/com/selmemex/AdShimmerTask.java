/*
 * Shows or hides a native ad slot when the network state changes. The kind chooses how the
 * receiver is cast: 0 for NetworkReceiver, anything else for CalculatorNetworkReceiver. The flag
 * picks between hiding the ad behind a placeholder and asking AdManager for an ad. Both branches
 * read or write the static AdManager.adLoaded, so this task and AdManager share that state.
 */
package com.selmemex;

import android.content.BroadcastReceiver;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.selmemex.ads.AdManager;

import receivers.NetworkReceiver;

/**
 * The receiver must be the class that matches the kind; a mismatch throws ClassCastException when
 * run.
 */
public final class AdShimmerTask implements Runnable {
   public final int kind;
   public final BroadcastReceiver receiver;
   public final boolean flag;
   public final FrameLayout frame;
   public final ShimmerFrameLayout shimmer;
   public final View view;

   public AdShimmerTask(BroadcastReceiver receiver, boolean flag, FrameLayout frame, ShimmerFrameLayout shimmer, View view, int kind) {
      this.kind = kind;
      this.receiver = receiver;
      this.flag = flag;
      this.frame = frame;
      this.shimmer = shimmer;
      this.view = view;
   }

   // Without the flag the ad is hidden behind the shimmer, otherwise a new ad is shown
   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         NetworkReceiver networkReceiver = (NetworkReceiver)this.receiver;
         if(!this.flag) {
            // Clearing adLoaded lets the next true-flag run request a fresh ad.
            AdManager.adLoaded = false;
            this.frame.setVisibility(8);
            this.shimmer.b();
            this.shimmer.setVisibility(0);
         } else if(!AdManager.adLoaded && !AdManager.adsRemoved) {
            AdManager.getInstance(networkReceiver.host).showNativeAd(networkReceiver.host, this.view);
         }
         return;
      default:
         CalculatorNetworkReceiver calculatorReceiver = (CalculatorNetworkReceiver)this.receiver;
         if(!this.flag) {
            AdManager.adLoaded = false;
            this.frame.setVisibility(8);
            this.shimmer.b();
            this.shimmer.setVisibility(0);
         } else if(!AdManager.adLoaded && !AdManager.adsRemoved) {
            TaxCalculator calculator = calculatorReceiver.calculator;
            AdManager.getInstance(calculator).showNativeAd(calculator, this.view);
         }
         return;
      }
   }
}
