/*
 * Forwards a tapped list position to the select view's listener as a constellation index; only
 * positions 0–11 are passed on, and nothing happens without a listener.
 */
package com.brinedor.read.constelltion;

import android.view.View;
import android.widget.AdapterView;

class SelectViewItemClickListener implements AdapterView.OnItemClickListener {
    final ConstelltionSelectView view;

    SelectViewItemClickListener(ConstelltionSelectView constelltionSelectView) {
        this.view = constelltionSelectView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view_p, int i, long j) {
        if (i < 12 && view.listener != null) {
            view.listener.onConstelltionSelected(i);
        }
    }
}
