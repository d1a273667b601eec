// Stand-in for the ad SDK's switches.
package adcore;

import java.util.concurrent.atomic.AtomicReference;

public class AdSwitches {
   public static final AtomicReference<Object> rewardedSwitch = new AtomicReference<>(Boolean.TRUE);
}
