package com.selmemex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.selmemex.ads.PM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private static SearchFragment openFromDrawer(TaxCalculator main, int entry) {
        main.findViewById(entry).performClick();
        SearchFragment search = SearchFragment.instance;
        TestSupport.waitFor(() -> search.progressBar.getVisibility() == View.GONE);
        return search;
    }

    @Test
    public void searchListsMatchesHighlightedThenTheEmptyView() {
        TaxCalculator main = Robolectric.buildActivity(TaxCalculator.class).setup().get();
        SearchFragment search = openFromDrawer(main, R.id.navSearch);
        assertEquals("Search", search.titleView.getText().toString());
        assertEquals(View.VISIBLE, search.searchBox.getVisibility());
        assertTrue(search.searchInput.isFocused());

        search.searchInput.setText("  TAX ");
        TestSupport.waitFor(() -> search.resultList.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("Sales Tax Calculator", "Income Tax Calculator"), TestSupport.texts(search.resultList, R.id.name));
        TextView name = search.resultList.findViewById(R.id.name);
        BackgroundColorSpan[] spans = ((Spanned) name.getText()).getSpans(0, name.length(), BackgroundColorSpan.class);
        assertEquals(6, ((Spanned) name.getText()).getSpanStart(spans[0]));

        search.searchInput.setText("zzz");
        TestSupport.waitFor(() -> search.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.resultList.getVisibility());

        search.query = "";
        search.searchInput.getText().replace(0, 3, "pay");
        search.searchButton.performClick();
        TestSupport.waitFor(() -> search.resultList.getVisibility() == View.VISIBLE);
        assertEquals(Collections.singletonList("Weekly Pay Calculator"), TestSupport.texts(search.resultList, R.id.name));
        ((View) search.resultList.findViewById(R.id.name).getParent().getParent()).performClick();
        assertEquals("3", shadowOf(main).getNextStartedActivity().getStringExtra("ids"));
    }

    @Test
    public void savedListShowsTheSavedIdsThenTheEmptyView() {
        TaxCalculator main = Robolectric.buildActivity(TaxCalculator.class).setup().get();
        PM.putString(main, "likelist", "[\"3\",\"1\"]");
        SearchFragment saved = openFromDrawer(main, R.id.navSaved);
        assertEquals("Saved Calculators", saved.titleView.getText().toString());
        assertEquals(View.GONE, saved.searchBox.getVisibility());
        assertEquals(Arrays.asList("Sales Tax Calculator", "Weekly Pay Calculator"), TestSupport.texts(saved.resultList, R.id.name));

        PM.putString(main, "likelist", "[]");
        saved.x();
        TestSupport.waitFor(() -> saved.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, saved.resultList.getVisibility());
    }
}
