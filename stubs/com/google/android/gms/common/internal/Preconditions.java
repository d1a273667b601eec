// Stand-in for the ad SDK's checks.
package com.google.android.gms.common.internal;

import android.os.Looper;

public class Preconditions {
   /**
    * Unlike the real check, this returns nothing.
    */
   public static void checkNotNull(Object o, String msg) { if (o == null) throw new NullPointerException(msg); }

   public static void checkMainThread(String msg) {
      if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException(msg);
   }
}
