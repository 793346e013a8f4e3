/*
 * Feeds the header's cateItems to a GridLayout, building one CateButton per position, each wired
 * to a CateClickListener that reaches back to the header through this adapter.
 */
package com.brinedor.read.view;

import android.view.View;

class CateGridAdapter implements GridLayout.GridAdapter {

    final CateHeaderView headerView;

    CateGridAdapter(CateHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public View getView(int position) {
        // A fresh button is built on every call; nothing is reused.
        CateButton cateButton = new CateButton(headerView.getContext());
        cateButton.setButtonModel(headerView.cateItems.get(position));
        cateButton.setOnClickListener(new CateClickListener(this));
        return cateButton;
    }

    @Override
    public int getCount() {
        return headerView.cateItems.size();
    }
}
