/*
 * Load callback for a rewarded ad that ends every path at the listener. A loaded ad is shown and
 * onFinish runs when the show completes; a failed load calls onFinish at once. The context must be
 * an Activity, since it is cast for show.
 */
package com.selmemex.ads;

import android.app.Activity;
import android.content.Context;

import adcore.RewardedAd;
import adcore.RewardedLoadCallback;

public final class RewardLoadCallback extends RewardedLoadCallback {
   public final AdManager manager;
   public final Context context;
   public final AdListener listener;

   public RewardLoadCallback(AdManager manager, Context context, AdListener listener) {
      this.manager = manager;
      this.context = context;
      this.listener = listener;
   }

   @Override
   public void onAdLoaded(RewardedAd ad) {
      ad.show((Activity) context, listener::onFinish);
   }

   @Override
   public void onAdFailedToLoad(String error) {
      listener.onFinish();
   }
}
