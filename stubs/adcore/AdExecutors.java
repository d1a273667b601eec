// Stand-in for the ad SDK's executor.
package adcore;

import java.util.concurrent.*;

public class AdExecutors {
   public static final Executor background = Executors.newCachedThreadPool();
}
