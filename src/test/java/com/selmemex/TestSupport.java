package com.selmemex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Waits for the app's threads and posts, and reads what a screen shows. */
final class TestSupport {
    /** Opens a calculator, with an entry's values when given, once its rows are shown. */
    static Tax open(String id, String values) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Tax.class).putExtra("ids", id).putExtra("v", values);
        Tax tax = Robolectric.buildActivity(Tax.class, intent).setup().get();
        waitFor(() -> tax.inputList.getVisibility() == View.VISIBLE);
        return tax;
    }

    static TextView value(Tax tax, int position) {
        return ((View) tax.inputList.findViewWithTag(position)).findViewById(R.id.value);
    }

    static void calculate(Tax tax) {
        tax.findViewById(R.id.calculate).performClick();
        while (!tax.isClicked) {
            Thread.yield();
        }
        waitFor(() -> !tax.isClicked);
    }

    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** The texts of the shown views with this id under root, in order. */
    static List<String> texts(View root, int id) {
        List<String> found = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (root.getId() == id) {
            found.add(((TextView) root).getText().toString());
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }
}
