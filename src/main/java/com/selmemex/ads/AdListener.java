/*
 * Called once an ad flow ends, whether the ad showed, failed to load or was skipped.
 */
package com.selmemex.ads;

public interface AdListener {
   void onFinish();
}
