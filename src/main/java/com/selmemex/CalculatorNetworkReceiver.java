/*
 * Broadcast receiver that passes every broadcast to NetworkReceiver.post with itself, its
 * TaxCalculator and the value 1, ignoring the context and intent.
 */
package com.selmemex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import receivers.NetworkReceiver;

public final class CalculatorNetworkReceiver extends BroadcastReceiver {
   public final TaxCalculator calculator;

   public CalculatorNetworkReceiver(TaxCalculator calculator) {
      this.calculator = calculator;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      NetworkReceiver.post(this, calculator, 1);
   }
}
