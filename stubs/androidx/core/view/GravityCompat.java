// Stand-in for GravityCompat.
package androidx.core.view;

public class GravityCompat {
   public static final int START = android.view.Gravity.START;
}
