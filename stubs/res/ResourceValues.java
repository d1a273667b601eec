// Stand-in for ResourcesCompat's cache.
package res;

public class ResourceValues {
   public static final ThreadLocal tempValue = new ThreadLocal();
}
