// Stand-in for DrawerLayout: shows/hides the start child.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.*;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
   public DrawerLayout(Context context, AttributeSet attrs) { super(context, attrs); }

   public View findDrawerWithGravity(int gravity) {
      for (int i = 0; i < getChildCount(); i++) {
         View v = getChildAt(i);
         if (((LayoutParams) v.getLayoutParams()).gravity == gravity) return v;
      }
      return null;
   }

   public static boolean isDrawerOpen(View drawer) { return drawer.getVisibility() == VISIBLE; }
   /**
    * The animate flag is ignored and the start drawer hides at once, where DrawerLayout would
    * slide it closed.
    */
   public void closeDrawer(boolean animate) { findDrawerWithGravity(Gravity.START).setVisibility(GONE); }
   public void open() { findDrawerWithGravity(Gravity.START).setVisibility(VISIBLE); }

   protected void onFinishInflate() { super.onFinishInflate(); closeDrawer(false); }
}
