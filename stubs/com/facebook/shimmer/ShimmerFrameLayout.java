// Stand-in for ShimmerFrameLayout.
package com.facebook.shimmer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.*;
import android.widget.FrameLayout;

public class ShimmerFrameLayout extends FrameLayout {
   public ShimmerFrameLayout(Context context, AttributeSet attrs) { super(context, attrs); }

   /**
    * It fades alpha in place of the moving highlight that ShimmerFrameLayout draws.
    */
   public void b() {
      AlphaAnimation a = new AlphaAnimation(1f, 0.3f);
      a.setDuration(800);
      a.setRepeatCount(Animation.INFINITE);
      a.setRepeatMode(Animation.REVERSE);
      startAnimation(a);
   }

   public void stopShimmer() { clearAnimation(); }
}
