package com.selmemex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.FrameLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

/** Shows or hides the main screen's ad when connectivity changes. */
public final class CalculatorNetworkReceiver extends BroadcastReceiver {
    public static int instances;
    public final TaxCalculator calculator;

    public CalculatorNetworkReceiver(TaxCalculator calculator) {
        this.calculator = calculator;
        instances++;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        FrameLayout frame = calculator.findViewById(R.id.dia_frm);
        ShimmerFrameLayout shimmer = calculator.findViewById(R.id.shimmer);
        calculator.runOnUiThread(new AdShimmerTask(this, info != null && info.isConnected(), frame, shimmer, calculator.findViewById(R.id.ad_layout_big), 1));
    }
}
