// Stand-in for a rewarded ad: closes at once.
package adcore;

public class RewardedAd {
   public void show(android.app.Activity activity, Runnable onClosed) { onClosed.run(); }
}
