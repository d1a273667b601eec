// Stand-in for an ad SDK flag.
package adcore;

public class AdFlag {
   public Object value = Boolean.FALSE;
}
