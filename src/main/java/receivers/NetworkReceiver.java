/*
 * Broadcast receiver bound to a Tax screen that posts an AdShimmerTask of kind 0 on every
 * broadcast. post checks the active network, then runs the task on the screen's UI thread with the
 * screen's ad frame, shimmer and ad area, so the screen must contain those three views. post is
 * static, so other receivers and screens can use the same path with their own kind.
 */
package receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selmemex.AdShimmerTask;
import com.selmemex.R;
import com.selmemex.Tax;

public final class NetworkReceiver extends BroadcastReceiver {
   public final Tax host;

   public NetworkReceiver(Tax host) {
      this.host = host;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      post(this, host, 0);
   }

   /** Posts AdShimmerTask of kind for the screen's ad area, telling whether a network is connected. */
   public static void post(BroadcastReceiver receiver, Activity screen, int kind) {
      // Counts as online only when there is a non-null active network that reports connected.
      NetworkInfo info = screen.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
      screen.runOnUiThread(new AdShimmerTask(receiver, info != null && info.isConnected(), screen.findViewById(R.id.dia_frm),
            screen.findViewById(R.id.shimmer), screen.findViewById(R.id.ad_layout_big), kind));
   }
}
