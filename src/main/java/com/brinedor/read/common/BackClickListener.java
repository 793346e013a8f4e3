/*
 * Routes the cancel button click to the web activity's back handling, which steps back in web
 * history before closing.
 */
package com.brinedor.read.common;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final CommonWebActivity activity;

    BackClickListener(CommonWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
