// Stand-in for ResourcesCompat.getDrawable.
package androidx.core.content.res;

import android.content.res.Resources;

public class ResourcesCompat {
   public static android.graphics.drawable.Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
      // A missing id gives null here, where ResourcesCompat throws Resources.NotFoundException.
      try { return res.getDrawable(id, theme); } catch (Resources.NotFoundException e) { return null; }
   }
}
