/*
 * Runnable that places a popup relative to its anchor view once it is run, usually after a layout
 * pass.
 */
package com.selmemex;

import android.graphics.Point;
import android.view.View;
import android.widget.PopupWindow;

public final class PopupPositionTask implements Runnable {
   public final View anchor;
   public final Point[] sizes;
   public final PopupWindow popup;

   public PopupPositionTask(View anchor, Point[] sizes, PopupWindow popup) {
      this.anchor = anchor;
      this.sizes = sizes;
      this.popup = popup;
   }

   @Override
   public final void run() {
      // The last two arguments are fixed constants, so every run places the popup the same way.
      Tax.placePopup(this.anchor, this.sizes, this.popup, -20, 0);
   }
}
