// Stand-in for ActionBarDrawerToggle.
package androidx.appcompat.app;

import android.app.*;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

public class ActionBarDrawerToggle {
   private final Activity activity;
   public Drawable upIndicator;
   public boolean indicatorEnabled;
   public final Delegate delegate = new Delegate();

   /**
    * The drawer argument is ignored here, while androidx keeps it to sync and toggle the drawer.
    */
   public ActionBarDrawerToggle(Activity activity, androidx.drawerlayout.widget.DrawerLayout drawer) { this.activity = activity; }

   public void setUpIndicator(Drawable d, int contentDescRes) {
      ActionBar ab = activity.getActionBar();
      if (ab != null) {
         ab.setHomeAsUpIndicator(d);
         ab.setHomeActionContentDescription(contentDescRes);
      }
   }

   public final class Delegate {
      public Drawable getDefaultUpIndicator() {
         TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.homeAsUpIndicator});
         Drawable d = a.getDrawable(0);
         a.recycle();
         return d;
      }
   }
}
