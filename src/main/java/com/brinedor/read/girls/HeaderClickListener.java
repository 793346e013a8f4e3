/*
 * Opens CacaActivity for the header's current model on click; the header's context must be a
 * FragmentActivity for the cast to succeed.
 */
package com.brinedor.read.girls;

import android.support.v4.app.FragmentActivity;
import android.view.View;

class HeaderClickListener implements View.OnClickListener {
    final GirlHeaderView headerView;

    HeaderClickListener(GirlHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onClick(View v) {
        CacaActivity.open((FragmentActivity) headerView.getContext(), headerView.girl);
    }

}
