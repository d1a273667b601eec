package com.selmemex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selmemex.adapters.InputAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import database.DatabaseHelper;
import model.CalcDefinition;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
    private static int historyRows(Tax tax) {
        return DatabaseHelper.getInstance(tax).query("history", new String[]{"v"}, new int[]{2}, null, null).size();
    }

    @Test
    public void calculatesShowsFunctionsClearsAndCalculatesOnDone() {
        Tax tax = TestSupport.open("1", null);
        assertEquals("Sales Tax Calculator", ((TextView) tax.findViewById(R.id.title)).getText().toString());
        TestSupport.value(tax, 0).setText("1000");
        TestSupport.value(tax, 1).setText("18");
        InputMethodManager keyboard = tax.getSystemService(InputMethodManager.class);
        keyboard.showSoftInput(TestSupport.value(tax, 0), 0);
        tax.findViewById(R.id.calculate).performClick();
        while (!tax.isClicked) {
            Thread.yield();
        }
        tax.findViewById(R.id.calculate).performClick();
        TestSupport.waitFor(() -> !tax.isClicked);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertEquals(Arrays.asList("1000", "18", "180", "1180"), TestSupport.texts(tax.inputList, R.id.value));
        assertEquals(1, historyRows(tax));

        tax.findViewById(R.id.fx).performClick();
        assertEquals(Arrays.asList("1000", "18", "180", "1180", "18"), TestSupport.texts(tax.inputList, R.id.value));
        tax.findViewById(R.id.clear).performClick();
        assertEquals(Arrays.asList("", "", "", "", ""), TestSupport.texts(tax.inputList, R.id.value));
        assertNull(tax.dataMap1);

        TestSupport.value(tax, 1).setText("5");
        TestSupport.value(tax, 1).onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestSupport.waitFor(() -> tax.dataMap1 != null && !tax.isClicked);
        assertEquals(Arrays.asList("", "5", "0", "0", ""), TestSupport.texts(tax.inputList, R.id.value));
        tax.findViewById(R.id.fx).performClick();
        assertEquals(4, TestSupport.texts(tax.inputList, R.id.value).size());
        assertEquals(2, historyRows(tax));
    }

    @Test
    public void spanSizeRules() {
        Tax tax = TestSupport.open("1", null);
        tax.calca = new Gson().fromJson("{items:[{type:0,functionId:1,hiddenFunction:true},{type:23},{type:20},"
                + "{type:17,spanSize:1},{type:17},{type:0}]}", CalcDefinition.class);
        tax.inputAdapter = new InputAdapter(tax, tax.calca, null, null);
        TaxSpanSizeLookup lookup = new TaxSpanSizeLookup(tax);
        int[] spans = new int[7];
        for (int i = 0; i < spans.length; i++) {
            spans[i] = lookup.getSpanSize(i);
        }
        assertArrayEquals(new int[]{0, 0, 0, 1, 0, 2, 2}, spans);
        tax.inputAdapter.isFunctionActive = true;
        tax.inputAdapter.makeInvisibleMap();
        assertEquals(3, lookup.getSpanSize(0));
    }
}
