// Stand-in for the crash reporter: logs.
package com.google.android.gms.internal.measurement;

public class n1_2 {
   public static void G(android.content.Context c, String tag, Throwable t) {
      android.util.Log.e(tag, "reported", t);
   }
}
