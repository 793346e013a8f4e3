/*
 * Click handler that calls CommonOptView.refreshDetail for whichever view was tapped, without
 * looking at it.
 */
package com.brinedor.read.view;

import android.view.View;

/**
 * Any click sends the report.
 */
class OptsClickListener implements View.OnClickListener {
    final CommonOptView optView;

    OptsClickListener(CommonOptView commonOptView) {
        optView = commonOptView;
    }

    @Override
    public void onClick(View view) {
        optView.refreshDetail();
    }
}
