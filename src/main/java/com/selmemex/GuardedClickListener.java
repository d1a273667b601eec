/*
 * Forwards view clicks to the Tax activity's fxOnClick, and uses a flag to ignore any click that
 * arrives while an earlier call is still running.
 */
package com.selmemex;

import android.view.View;

public final class GuardedClickListener implements View.OnClickListener {
    public final Tax tax;
    public boolean clickInProgress = false;

    public GuardedClickListener(Tax tax) {
        this.tax = tax;
    }

    @Override
    public final void onClick(View v) {
        // Ignore clicks while a previous one is still being handled
        if (this.clickInProgress) {
            return;
        }
        this.clickInProgress = true;
        this.tax.fxOnClick();
        this.clickInProgress = false;
    }
}
