// Stand-in for the ad SDK's load task.
package loaders;

import adcore.*;
import com.google.android.gms.ads.AdRequest;

public class LoadTask implements Runnable {
   private final Runnable load;

   public LoadTask(android.content.Context context, String adUnitId, AdRequest request, RewardedLoadCallback callback, int kind) {
      load = () -> new RewardedLoader(context, adUnitId).load(request.payload, callback);
   }

   public void run() { load.run(); }
}
