package com.selmemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /** The README's start command: launches the launcher screen and prints what it lists. */
    @Test
    public void mainScreenListsTheSeededCalculators() {
        TaxCalculator main = Robolectric.buildActivity(TaxCalculator.class).setup().get();
        List<String> names = TestSupport.texts(main.findViewById(R.id.calcList), R.id.name);
        System.out.println("Main screen (" + main.getTitle() + "): " + names);
        assertEquals(Arrays.asList("Sales Tax Calculator", "Income Tax Calculator", "Weekly Pay Calculator"), names);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void displayHelperSetsColorModeAndClipsOut() {
        Configuration config = new Configuration();
        DisplayHelper.setColorMode(config, Configuration.COLOR_MODE_HDR_YES);
        assertEquals(Configuration.COLOR_MODE_HDR_YES, config.colorMode);

        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        DisplayHelper.clipCanvasToRect(canvas, new RectF(0, 0, 5, 10));
        canvas.drawColor(Color.RED);
        assertNotEquals(Color.RED, bitmap.getPixel(2, 5));
        assertEquals(Color.RED, bitmap.getPixel(7, 5));
    }
}
