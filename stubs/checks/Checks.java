// Stand-in for the ad SDK's checks.
package checks;

import android.os.Looper;

public class Checks {
   public static void checkNotNull(Object o, String msg) { if (o == null) throw new NullPointerException(msg); }

   public static void checkMainThread(String msg) {
      if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException(msg);
   }
}
