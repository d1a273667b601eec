// Stand-in for the ad SDK's flags.
package adcore;

public class AdFlags {
   public static final AdFlag backgroundLoadFlag = new AdFlag();

   public static void initialize(android.content.Context context) {}
}
