// Stand-in for the rewarded load callback.
package adcore;

public abstract class RewardedLoadCallback {
   public abstract void onAdLoaded(RewardedAd ad);
   public abstract void onAdFailedToLoad(String error);
}
