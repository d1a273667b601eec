/*
 * Process-wide ad helper, kept as a singleton on the application context. Native ads load into a
 * frame, where the loaded headline replaces the shimmer placeholder. Rewarded ads are handed to
 * SettingsLoadTask on the main thread together with the caller's listener. The static adsRemoved
 * flag short-circuits both paths, and adLoaded records that a native ad has been shown.
 */
package com.selmemex.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.selmemex.R;
import com.selmemex.SettingsLoadTask;

import adcore.NativeLoader;
import com.google.android.gms.ads.AdRequest;

public final class AdManager {
   public static boolean adLoaded;
   public static boolean adsRemoved;
   /**
    * Created on first use; later calls ignore the context they pass.
    */
   private static AdManager instance;
   private final Context context;

   private AdManager(Context context) {
      this.context = context;
   }

   public static AdManager getInstance(Context context) {
      if (instance == null) {
         // The application context is kept, so the singleton holds no activity.
         instance = new AdManager(context.getApplicationContext());
      }
      return instance;
   }

   public void showNativeAd(Activity activity, View adArea) {
      // The ad area must contain the dia_frm and shimmer views.
      loadNativeAd(adArea, adArea.findViewById(R.id.dia_frm), adArea.findViewById(R.id.shimmer), true);
   }

   public void loadNativeAd(View adArea, FrameLayout frame, ShimmerFrameLayout shimmer, boolean big) {
      if (adsRemoved) {
         // With ads removed, the whole area is hidden and no loader is created.
         adArea.setVisibility(View.GONE);
         return;
      }
      new NativeLoader(context, "native").load(headline -> {
         TextView view = (TextView) LayoutInflater.from(adArea.getContext()).inflate(R.layout.placeholder_ad, frame, false);
         view.setText(headline);
         // Old content is cleared first, so repeated loads leave a single view.
         frame.removeAllViews();
         frame.addView(view);
         frame.setVisibility(View.VISIBLE);
         shimmer.stopShimmer();
         shimmer.setVisibility(View.GONE);
         adLoaded = true;
      });
   }

   /** Shows the rewarded ad, then tells listener; with ads removed it tells listener at once. */
   public void showAd(Activity activity, AdListener listener) {
      if (adsRemoved) {
         listener.onFinish();
         return;
      }
      // Posted rather than run directly, so the task runs on the main looper even when showAd is
      // called from another thread.
      new Handler(Looper.getMainLooper()).post(new SettingsLoadTask(this, activity, "rewarded", new AdRequest(), listener));
   }
}
