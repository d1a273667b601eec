/*
 * Routes back presses to app code and, on newer releases, mirrors the enabled state into the
 * platform's back-invoked API. Callbacks join through addCancellableCallback, which appends them,
 * while addCallback only links a callback to a lifecycle through a cancellable; both recompute the
 * enabled state and install an enabled-changed hook. updateEnabledCallbacks notices when the
 * any-enabled answer flips and only then calls updateBackInvokedCallbackState, which registers or
 * unregisters once. onBackPressed switches on the chosen BackCallback's kind to drive a
 * FragmentManager, the Tax screen, or the TaxCalculator's drawer, back stack and exit dialog.
 */
package androidx.activity;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.BackCallback;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.PopBackStackState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.selmemex.DialogDismissListener;
import com.selmemex.DialogKeyListener;
import com.selmemex.ExitDialogClickListener;
import com.selmemex.R;
import com.selmemex.Tax;
import com.selmemex.TaxCalculator;
import com.selmemex.ads.AdManager;
import kotlin.collections.ArrayDeque;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

/**
 * Keeps back callbacks in the order they were added. On a back press the newest enabled one
 * handles it, and the fallback runs when none is enabled. hasEnabledCallbacks records whether any
 * is enabled, and backInvokedCallbackRegistered which of the two dispatcher calls ran last.
 */
public final class OnBackPressedDispatcher {
    public OnBackPressedCallback inProgressCallback;
    /**
     * Must be assigned before anything can be registered; while it is null
     * updateBackInvokedCallbackState returns at once.
     */
    public OnBackInvokedDispatcher invokedDispatcher;
    public boolean backInvokedCallbackRegistered;
    public boolean hasEnabledCallbacks;
    /**
     * May be null; onBackPressed checks it before running it.
     */
    public final Runnable fallbackOnBackPressed;
    /**
     * Ordered oldest to newest: onBackPressed scans from the tail, updateEnabledCallbacks from the
     * head, and each stops at the first enabled entry.
     */
    public final ArrayDeque callbacks;
    public OnBackInvokedCallback onBackInvokedCallback;

    /**
     * onBackInvokedCallback is built only on API 33 and later, with a different builder from API 34.
     * On older releases it stays null, so the dispatcher is never touched.
     */
    public OnBackPressedDispatcher(final Runnable runnable) {
        this.fallbackOnBackPressed = runnable;
        // Starts empty, so hasEnabledCallbacks stays false until an enabled callback is added.
        this.callbacks = new ArrayDeque();
        if (Build.VERSION.SDK_INT >= 33) {
            if (Build.VERSION.SDK_INT >= 34) {
                // API 34 and later get four handlers, BackEventHandler kinds 0 and 1 and
                // BackEndRunnable kinds 0 and 1, each holding this dispatcher.
                this.onBackInvokedCallback = Api34Impl.INSTANCE.createOnBackAnimationCallback(new BackEventHandler(this, 0), new BackEventHandler(this, 1), new BackEndRunnable(this, 0), new BackEndRunnable(this, 1));
            }
            else {
                // API 33 gets a single BackEndRunnable of kind 2.
                this.onBackInvokedCallback = Api33Impl.INSTANCE.createOnBackInvokedCallback(new BackEndRunnable(this, 2));
            }
        }
    }

    /**
     * A callback whose owner is already DESTROYED is dropped without any change. This path does
     * not add the callback to the list itself; it only attaches a cancellable to the callback's own list.
     */
    public final void addCallback(final LifecycleOwner owner, final BackCallback onBackPressedCallback) {
        // Only the callback is null-checked; a null owner fails at getLifecycle with a
        // NullPointerException.
        Intrinsics.checkNotNullParameter(onBackPressedCallback, "onBackPressedCallback");
        final Lifecycle lifecycle = owner.getLifecycle();
        // Checked before anything is attached, so a destroyed owner leaves the callback with no
        // new cancellable and its old enabled-changed hook.
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        onBackPressedCallback.cancellables.add(new LifecycleOnBackPressedCancellable(this, lifecycle, onBackPressedCallback));
        // Refreshes hasEnabledCallbacks and the system registration from the callbacks already in
        // the list.
        this.updateEnabledCallbacks();
        // Assigned last, replacing any earlier hook, with kind 0 where addCancellableCallback uses
        // kind 1.
        onBackPressedCallback.enabledChangedCallback = new EnabledChangedCallback(0, this);
    }

    /**
     * Appending to the tail gives this callback priority over every earlier one in onBackPressed().
     * The same cancellable is both returned and kept in element.cancellables.
     */
    public final OnBackPressedCancellable addCancellableCallback(final OnBackPressedCallback element) {
        Intrinsics.checkNotNullParameter(element, "onBackPressedCallback");
        // There is no duplicate check: adding the same callback twice places it in the list twice.
        this.callbacks.addLast(element);
        final OnBackPressedCancellable cancellable = new OnBackPressedCancellable(this, element);
        element.cancellables.add(cancellable);
        // This runs before the enabled-changed callback is set, so hasEnabledCallbacks and the
        // dispatcher state already include this callback.
        this.updateEnabledCallbacks();
        element.enabledChangedCallback = new EnabledChangedCallback(1, this);
        return cancellable;
    }

    /**
     * Walks the list from the tail, and the first enabled callback wins. inProgressCallback is
     * cleared whether or not one is found. The fallback runs only when none is enabled and it is not
     * null.
     */
    public final void onBackPressed() {
        // Starting the iterator at the size puts it past the last element, so previous() walks
        // from newest to oldest.
        final ListIterator listIterator = callbacks.listIterator(callbacks.getSize());
        // The most recently added enabled callback handles the back press
        OnBackPressedCallback callback = null;
        while (listIterator.hasPrevious()) {
            final OnBackPressedCallback previous = (OnBackPressedCallback) listIterator.previous();
            // Disabled callbacks are passed over but stay in the list.
            if (previous.isEnabled) {
                callback = previous;
                break;
            }
        }
        this.inProgressCallback = null;
        if (callback != null) {
            // Every callback reaching here must be a BackCallback, or this cast throws
            // ClassCastException.
            final BackCallback handler = (BackCallback) callback;
            // kind selects the behaviour. 0 drives a FragmentManager, 1 calls Tax.back(), and any
            // other value runs the TaxCalculator logic below.
            switch (handler.kind) {
                case 0: {
                    final FragmentManager fragmentManager = (FragmentManager) handler.owner;
                    // Pending actions are executed before backCallback.isEnabled is read, so the
                    // check sees their effect.
                    fragmentManager.execPendingActions(true);
                    // If the manager's own callback is enabled its back stack is popped at once;
                    // otherwise the press goes on to the manager's own dispatcher.
                    if (fragmentManager.backCallback.isEnabled) {
                        fragmentManager.popBackStackImmediate();
                        return;
                    } else {
                        fragmentManager.dispatcher.onBackPressed();
                        return;
                    }
                }
                // Tax.back shows an ad through AdManager with TaxCallback kind 1 rather than
                // finishing directly.
                case 1: {
                    ((Tax) handler.owner).back();
                    return;
                }
                default: {
                    // Any kind other than 0 or 1 must carry a TaxCalculator owner for this cast.
                    final TaxCalculator calculator = (TaxCalculator) handler.owner;
                    // If the navigation drawer is open, lets close that.
                    final View drawer = calculator.drawerLayout.findDrawerWithGravity(GravityCompat.START);
                    // A missing start drawer falls through to the back-stack check, the same as a
                    // closed one.
                    if (drawer != null && DrawerLayout.isDrawerOpen(drawer)) {
                        calculator.drawerLayout.closeDrawer(true);
                        return;
                    }
                    // If there are fragments in the backStack, lets remove those
                    final ArrayList backStack = calculator.getSupportFragmentManager().backStack;
                    // A null back stack is treated like an empty one.
                    if (backStack != null && backStack.size() > 0) {
                        final FragmentManager fragmentManager = calculator.getSupportFragmentManager();
                        // After the top back-stack entry is popped, the menu icon is put back on
                        // the drawer toggle.
                        fragmentManager.enqueueAction(new PopBackStackState(fragmentManager, -1, 0), false);

                        // Without a toggle the pop still happens; only the icon update is skipped.
                        if (calculator.drawerToggle != null) {
                            final Drawable menuIcon = ResourcesCompat.getDrawable(calculator.getResources(), R.drawable.ic_menu_black_24dp, calculator.getTheme());
                            final ActionBarDrawerToggle toggle = calculator.drawerToggle;
                            // Fall back to the theme's default indicator when the icon can't be loaded
                            if (menuIcon == null) {
                                toggle.upIndicator = toggle.delegate.getDefaultUpIndicator();
                            } else {
                                toggle.upIndicator = menuIcon;
                            }
                            // The icon is applied right away only when indicatorEnabled is false.
                            // Otherwise it is only stored in upIndicator.
                            if (!toggle.indicatorEnabled) {
                                toggle.setUpIndicator(toggle.upIndicator, 0);
                            }
                        }
                        return;
                    }
                    // No fragments left: a second back press within two seconds closes the app,
                    // otherwise the exit dialog is shown
                    if (calculator.lastBackPressTime + 2000 > System.currentTimeMillis()) {
                        Log.i("TaxCalculator", "onBackPressed: finish");
                        // finishAffinity closes this activity and the ones below it in the same
                        // task.
                        calculator.finishAffinity();
                    } else {
                        final Dialog show_dialog = new Dialog(calculator, R.style.CustomDialogTheme);
                        show_dialog.setContentView(R.layout.dialog_exit);
                        // Tapping outside dismisses the dialog, but the back key is taken by
                        // DialogKeyListener, which finishes the app on release.
                        show_dialog.setCancelable(true);
                        show_dialog.setCanceledOnTouchOutside(true);
                        final Button btn_add = show_dialog.findViewById(R.id.btn_add);
                        final ImageView close_icon = show_dialog.findViewById(R.id.close_icon);
                        final TextView txt_title = show_dialog.findViewById(R.id.txt_title);
                        txt_title.setText("EXIT");
                        // The add button dismisses the dialog and finishes the app; the close icon
                        // below only dismisses it.
                        btn_add.setOnClickListener(new ExitDialogClickListener(calculator, 0, show_dialog));

                        close_icon.setOnClickListener(new DialogDismissListener(show_dialog, 0));

                        show_dialog.setOnKeyListener(new DialogKeyListener(calculator, show_dialog));

                        // The ad views are looked up in the dialog only after it has been shown.
                        show_dialog.show();
                        final ShimmerFrameLayout shimmer = show_dialog.findViewById(R.id.shimmer);
                        final FrameLayout frameLayout = show_dialog.findViewById(R.id.dia_frm);
                        AdManager.getInstance(calculator).loadNativeAd(show_dialog.findViewById(R.id.ad_layout_big), frameLayout, shimmer, true);
                    }
                    // The time is stamped after both branches, so each press that opens the dialog
                    // starts a new 2000 ms window. For example, a press at 10000 shows the dialog,
                    // and a press at 11500 finishes because 12000 > 11500.
                    calculator.lastBackPressTime = System.currentTimeMillis();
                    return;
                }
            }
        }
        // Reached only with no enabled callback, because every branch of the switch returns.
        if (fallbackOnBackPressed != null) {
            fallbackOnBackPressed.run();
        }
    }

    /**
     * Without both dispatcher and callback nothing happens. Registering runs only when wanted and
     * not yet done, unregistering only when not wanted and done. The flag then takes the new state,
     * so repeating the same value is a no-op.
     */
    public final void updateBackInvokedCallbackState(boolean backInvokedCallbackRegistered) {
        if (invokedDispatcher != null) {
            if (onBackInvokedCallback != null) {
                if (backInvokedCallbackRegistered && !this.backInvokedCallbackRegistered) {
                    // Priority 0 is OnBackInvokedDispatcher.PRIORITY_DEFAULT.
                    Api33Impl.INSTANCE.registerOnBackInvokedCallback(invokedDispatcher, 0, onBackInvokedCallback);
                    backInvokedCallbackRegistered = true;
                }
                else {
                    // For example, true while already registered returns here, as does false while
                    // nothing is registered.
                    if (backInvokedCallbackRegistered || !this.backInvokedCallbackRegistered) {
                        return;
                    }
                    Api33Impl.INSTANCE.unregisterOnBackInvokedCallback(invokedDispatcher, onBackInvokedCallback);
                    backInvokedCallbackRegistered = false;
                }
                // The parameter was set above to match the call just made, so the field records
                // what the platform now holds.
                this.backInvokedCallbackRegistered = backInvokedCallbackRegistered;
            }
        }
    }

    /**
     * Sets hasEnabledCallbacks to whether any callback is enabled, where none gives false. The
     * registration is updated only on API 33 and later, and only when that has changed.
     */
    public final void updateEnabledCallbacks() {
        // The old value is kept so that registration work happens only on a change.
        final boolean hadEnabledCallbacks = this.hasEnabledCallbacks;
        boolean hasEnabledCallbacks = false;
        // The labeled block lets the loop jump past the reset below once an enabled callback is
        // found.
        findEnabled: {
            if (!callbacks.isEmpty()) {
                final Iterator iterator = callbacks.iterator();
                while (iterator.hasNext()) {
                    if (((OnBackPressedCallback) iterator.next()).isEnabled) {
                        hasEnabledCallbacks = true;
                        break findEnabled;
                    }
                }
            }
            // Reached when the list is empty or no entry is enabled.
            hasEnabledCallbacks = false;
        }
        this.hasEnabledCallbacks = hasEnabledCallbacks;
        // For example, a first enabled callback flips false to true and registers; a second one
        // keeps true and does nothing more.
        if (hasEnabledCallbacks != hadEnabledCallbacks && Build.VERSION.SDK_INT >= 33) {
            this.updateBackInvokedCallbackState(hasEnabledCallbacks);
        }
    }
}
