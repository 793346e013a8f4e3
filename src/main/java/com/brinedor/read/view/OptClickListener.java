/*
 * Passes a tap on an OptButton in the options grid to CommonOptView.dispatchAction; other view
 * types are ignored.
 */
package com.brinedor.read.view;

import android.view.View;

class OptClickListener implements View.OnClickListener {
    final OptGridAdapter adapter;

    OptClickListener(OptGridAdapter optGridAdapter) {
        adapter = optGridAdapter;
    }

    @Override
    public void onClick(View view) {
        if ((view instanceof OptButton)) {
            OptButton btn = (OptButton) view;
            adapter.optView.dispatchAction(btn);
        }
    }
}
