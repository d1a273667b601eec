/*
 * Static helpers that set a Configuration's color mode and remove a rectangle from a Canvas's
 * drawing area.
 */
package com.selmemex;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.RectF;

public abstract class DisplayHelper {
    public static void setColorMode(Configuration config, int mode) {
        config.colorMode = mode;
    }

    public static void clipCanvasToRect(Canvas canvas, RectF rect) {
        canvas.clipOutRect(rect);
    }
}
