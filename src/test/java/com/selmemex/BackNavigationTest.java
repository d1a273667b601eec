package com.selmemex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.y_2;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.F_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.n_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BackNavigationTest {
    @Test
    public void mainScreenClosesDrawerPopsSearchThenAsksAndExits() {
        TaxCalculator main = Robolectric.buildActivity(TaxCalculator.class).setup().get();
        y_2 back = main.getOnBackPressedDispatcher();
        View drawer = main.drawerLayout.e(GravityCompat.START);
        main.drawerLayout.open();
        back.c();
        assertFalse(DrawerLayout.n(drawer));

        main.findViewById(R.id.navSearch).performClick();
        back.c();
        TestSupport.waitFor(() -> main.getSupportFragmentManager().d.isEmpty());
        assertEquals(R.drawable.ic_menu_black_24dp, shadowOf(main.drawerToggle.upIndicator).getCreatedFromResId());
        assertNull(SearchFragment.instance.rootView.getParent());

        back.c();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("EXIT", ((TextView) exit.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(View.VISIBLE, exit.findViewById(R.id.dia_frm).getVisibility());
        exit.findViewById(R.id.close_icon).performClick();
        assertFalse(exit.isShowing());
        main.lastBackPressTime -= 3000;
        back.c();
        assertNotSame(exit, ShadowDialog.getLatestDialog());
        assertFalse(main.isFinishing());
        back.c();
        assertTrue(main.isFinishing());
    }

    @Test
    public void calculatorGoesThroughTheAdAndHistoryFallsBack() {
        Tax tax = TestSupport.open("1", null);
        tax.onBackPressed();
        TestSupport.waitFor(tax::isFinishing);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        history.onBackPressed();
        assertTrue(history.isFinishing());
    }

    @Test
    public void dispatcherPicksTheNewestEnabledCallbackAndRegistersOnChange() {
        int[] counts = new int[3];
        y_2 back = new y_2(() -> counts[2]++);
        back.e = new OnBackInvokedDispatcher() {
            public void registerOnBackInvokedCallback(int priority, OnBackInvokedCallback callback) {
                counts[0]++;
            }

            public void unregisterOnBackInvokedCallback(OnBackInvokedCallback callback) {
                counts[1]++;
            }
        };
        HistoryActivity host = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        FragmentManager manager = new FragmentManager(host, back);
        back.c();
        assertEquals(1, counts[2]);
        manager.show(android.R.id.content, new Fragment() {
            public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle state) {
                return new View(host);
            }
        });
        F_2 other = new F_2(host, 1);
        back.b(other);
        other.setEnabled(false);
        assertArrayEquals(new int[]{1, 0, 1}, counts);
        back.c();
        assertTrue(manager.d.isEmpty());
        assertArrayEquals(new int[]{1, 1, 1}, counts);

        LifecycleRegistry destroyed = new LifecycleRegistry();
        destroyed.setCurrentState(n_2.DESTROYED);
        F_2 late = new F_2(host, 2);
        back.a(() -> destroyed, late);
        assertTrue(late.b.isEmpty());
        back.c();
        assertEquals(2, counts[2]);
    }
}
