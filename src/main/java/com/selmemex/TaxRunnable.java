/*
 * Runs an adapter refresh on the Tax activity, posted by TaxItemActionListener and chosen by mode:
 * mode 0 resets the adapter with no item added, and any other mode shows a loading dialog and
 * resets for an added item.
 */
package com.selmemex;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;

import java.util.Objects;

public final class TaxRunnable implements Runnable {
    public final int mode;
    public final TaxItemActionListener owner;

    public TaxRunnable(TaxItemActionListener owner, int mode){
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        Tax tax = this.owner.tax;
        switch(this.mode){
            case 0:
                tax.resetAdapterWhenNoItemAdded(null, null);
                break;
            default:
                Dialog dialog = tax.loadDialog;
                // Reuse the loading dialog if it is already on screen
                if (dialog == null || !dialog.isShowing()) {
                    dialog = new Dialog(tax);
                    // The transparent background and zero dim leave only the loading_popup content
                    // visible, and a tap outside or the back key cancels it.
                    Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(0));
                    dialog.setContentView(R.layout.loading_popup);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.getWindow().setDimAmount(0f);
                    dialog.show();
                }
                // The dialog is stored back so the next run finds it showing and reuses it;
                // resetAdapterWhenItemAdded receives it through getLoadDialog.
                tax.loadDialog = dialog;
                tax.resetAdapterWhenItemAdded(true, tax.getLoadDialog());
                break;
        }
    }
}
