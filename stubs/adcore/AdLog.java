// Stand-in for the ad SDK's logger.
package adcore;

public class AdLog {
   public static void info(String message) { android.util.Log.i("Ads", message); }
}
