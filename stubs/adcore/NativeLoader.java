// Stand-in for the native ad loader.
package adcore;

import android.os.Handler;
import android.os.Looper;

public class NativeLoader {
   private final String id;

   public NativeLoader(android.content.Context context, String adUnitId) { id = adUnitId; }

   public void load(java.util.function.Consumer<String> onLoaded) {
      onMain(() -> onLoaded.accept("Ad: " + id));
   }

   static void onMain(Runnable r) {
      if (Looper.myLooper() == Looper.getMainLooper()) r.run();
      else new Handler(Looper.getMainLooper()).post(r);
   }
}
