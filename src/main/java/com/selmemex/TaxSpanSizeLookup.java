/*
 * Gives each grid position a column span based on the Tax input item it shows. Hidden positions
 * and types 23, 20 and 17 get 0, and a nonzero spanSize is used as it is. Active hidden-function
 * rows get 3, and everything else, including any lookup failure, gets 2.
 */
package com.selmemex;

import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.gms.internal.measurement.n1_2;
import model.CalcItem;


public final class TaxSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final Tax tax;

    public TaxSpanSizeLookup(Tax tax) {
        this.tax = tax;
    }

    @Override
    public final int getSpanSize(int i) {
        int type;
        try {
            if (i >= 2 && i <= 20)
                Log.i(Tax.TAG, "getSpanSize: ");
            // A failed lookup here, such as an index out of range, is caught below and gives a
            // span of 2.
            final CalcItem itemBean = tax.calca.items.get(tax.inputAdapter.DataIndexMap.get(i));
            final int spanCount = itemBean.spanSize;
            if (tax.inputAdapter.InvisibleMap.size() > 0 && tax.inputAdapter.getInvisibleState(i)) {
                return 0;
            }
            type = itemBean.type;
            if (type == 23 | type == 20) {
                return 0;
            }
            if (spanCount != 0) {
                return spanCount;
            }
            // Active function rows that are flagged hidden take the full width
            if (tax.inputAdapter.isFunctionActive && itemBean.functionId != -1 && itemBean.hiddenFunction) {
                return 3;
            }
        } catch (final Exception e) {
            n1_2.G(tax, "Tax", e);
            if (i >= 2 && i <= 20)
                Log.i(Tax.TAG, "getSpanSize: ");
            return 2;
        }
        // This check comes after spanSize, so a type 17 item with a nonzero spanSize still gets
        // that span.
        if (type == 17) {
            return 0;
        }
        return 2;
    }
}
