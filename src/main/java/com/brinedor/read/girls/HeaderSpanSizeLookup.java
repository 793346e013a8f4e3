/*
 * Grid span rule: position 0 or lower fills the whole row, and every other position takes one
 * column; for example, with 3 spans the first position takes all 3.
 */
package com.brinedor.read.girls;

import android.support.v7.widget.GridLayoutManager;

public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final GridLayoutManager layoutManager;

    public HeaderSpanSizeLookup(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        return position <= 0 ? layoutManager.getSpanCount() : 1;
    }
}
