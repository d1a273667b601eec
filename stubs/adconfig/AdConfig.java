// Stand-in for the ad SDK's config.
package adconfig;

public class AdConfig {
   public static final AdConfig instance = new AdConfig();
   public final Flags flags = new Flags();

   public static final class Flags {
      public Object read(adcore.AdFlag flag) { return flag.value; }
   }
}
