package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.FrameLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.selmemex.AdShimmerTask;
import com.selmemex.R;
import com.selmemex.Tax;

/** Shows or hides the calculator screen's ad when connectivity changes. */
public final class NetworkReceiver extends BroadcastReceiver {
    public static int instances;
    public final Tax host;

    public NetworkReceiver(Tax host) {
        this.host = host;
        instances++;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        FrameLayout frame = host.findViewById(R.id.dia_frm);
        ShimmerFrameLayout shimmer = host.findViewById(R.id.shimmer);
        host.runOnUiThread(new AdShimmerTask(this, info != null && info.isConnected(), frame, shimmer, host.findViewById(R.id.ad_layout_big), 0));
    }
}
