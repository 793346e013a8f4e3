/*
 * Handles a tap on a category button in the header grid: it marks that button selected, shows its
 * loading state and hands its Category to the header's listener.
 */
package com.brinedor.read.view;

import android.view.View;

import com.brinedor.read.comment.Category;

class CateClickListener implements View.OnClickListener {
    final CateGridAdapter adapter;

    CateClickListener(CateGridAdapter cateGridAdapter) {
        adapter = cateGridAdapter;
    }

    @Override
    public void onClick(View view) {
        if ((view instanceof CateButton)) {
            CateButton btn = (CateButton) view;
            // Selection is reset before the tapped button is marked, so earlier highlights are
            // cleared first.
            adapter.headerView.resetSelection();
            btn.setSelected(true);
            btn.showLoading();
            if (adapter.headerView.listener != null) {
                Category m = btn.getModel();
                adapter.headerView.listener.onCateSelected(m);
            }
        }
    }
}
