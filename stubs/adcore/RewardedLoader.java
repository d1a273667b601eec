// Stand-in for the rewarded ad loader.
package adcore;

public class RewardedLoader {
   public RewardedLoader(android.content.Context context, String adUnitId) {}

   public void load(android.os.Bundle payload, RewardedLoadCallback callback) {
      NativeLoader.onMain(() -> callback.onAdLoaded(new RewardedAd()));
   }
}
