/*
 * One runnable with two jobs, chosen by the constructor: kind 0 fills the settings list, and kind
 * 1 loads a rewarded ad. Fields are typed as Object, and run casts them back by kind, so each
 * field's meaning depends on the constructor used. The ad path checks its inputs and the calling
 * thread. It then loads on a background executor or on the current thread, depending on two
 * runtime flags.
 */
package com.selmemex;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.selmemex.adapters.SettingsAdapter;
import com.selmemex.ads.AdListener;
import com.selmemex.ads.AdManager;
import com.selmemex.ads.RewardLoadCallback;

import java.io.Serializable;
import java.util.ArrayList;

import adconfig.AdConfig;
import adcore.AdExecutors;
import adcore.AdFlags;
import adcore.AdLog;
import adcore.AdSwitches;
import adcore.RewardedLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.common.internal.Preconditions;
import loaders.LoadTask;

public final class SettingsLoadTask implements Runnable {
   public final int kind;
   public final Object owner;
   public final Object arg1;
   public final Serializable arg2;
   public final Object arg3;
   public final Object arg4;

    /**
     * Sets kind 0; details is kept in arg2, so it must be a serializable list.
     */
    public SettingsLoadTask(SettingsActivity activity, ArrayList titles, ArrayList details, TypedArray icons, ArrayList extras){
        this.kind = 0;
        this.owner = activity;
        this.arg1 = titles;
        this.arg2 = details;
        this.arg3 = icons;
        this.arg4 = extras;
    }

   /**
    * arg4 holds the request and arg3 the listener, the reverse of the parameter order; run reads
    * them back the same way.
    */
   public SettingsLoadTask(AdManager manager, Context context, String adUnitId, AdRequest request, AdListener listener) {
       this.kind = 1;
       this.owner = manager;
       this.arg1 = context;
       this.arg2 = adUnitId;
       this.arg4 = request;
       this.arg3 = listener;
   }

   @Override
   public final void run() {
       switch(this.kind) {
         case 0:
            // Show the settings list
            SettingsActivity activity = (SettingsActivity)this.owner;
            ArrayList titles = (ArrayList)this.arg1;
            ArrayList details = (ArrayList)this.arg2;
            TypedArray icons = (TypedArray)this.arg3;
            ArrayList extras = (ArrayList)this.arg4;
            activity.progressView.setVisibility(8);
            activity.settingsList.setVisibility(0);
            // The icons array and three lists go to the adapter as given; their lengths are not
            // checked here.
            SettingsAdapter adapter = new SettingsAdapter(activity, titles, details, icons, extras);
            activity.settingsList.setLayoutManager(new LinearLayoutManager(activity));
            activity.settingsList.setAdapter(adapter);
            // The listener is set after setAdapter, so notifyDataSetChanged rebinds rows with the
            // click handler in place.
            adapter.listener = new SettingsItemListener(activity);
            adapter.notifyDataSetChanged();
            return;
         default:
            // Load a rewarded ad
            AdManager adManager = (AdManager)this.owner;
            Context context = (Context)this.arg1;
            String adUnitId = (String) this.arg2;
            AdRequest request = (AdRequest) this.arg4;
            AdListener listener = (AdListener) this.arg3;
            Log.i("ad-show", "loadreward");
            // The callback carries the manager, context and listener so the load result can reach
            // them.
            RewardLoadCallback callback = new RewardLoadCallback(adManager, context, listener);
            // Each check fails at once with its message, so a null input or a call off the main
            // thread stops before any load.
            Preconditions.checkNotNull(context, "Context cannot be null.");
            Preconditions.checkNotNull(adUnitId, "AdUnitId cannot be null.");
            Preconditions.checkNotNull(request, "AdRequest cannot be null.");
            Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
            // Flags are initialized before they are read below.
            AdFlags.initialize(context);
            // Use the background executor when both flags allow it
            if ((Boolean) AdSwitches.rewardedSwitch.get()) {
               if ((Boolean) AdConfig.instance.flags.read(AdFlags.backgroundLoadFlag)) {
                  // Only when both switches are true does loading move to the background executor;
                  // LoadTask kind 5 carries the same inputs.
                  AdExecutors.background.execute(new LoadTask(context, adUnitId, request, callback, 5));
                  return;
               }
            }

            AdLog.info("Loading on UI thread");
            (new RewardedLoader(context, adUnitId)).load(request.payload, callback);
            return;
      }
   }
}
