/*
 * Closes the web activity outright on click, ignoring web history, and sets the exit animation
 * right after finish as the platform requires.
 */
package com.brinedor.read.common;

import android.view.View;

import com.brinedor.read.R;

class CloseClickListener implements View.OnClickListener {
    final CommonWebActivity activity;

    CloseClickListener(CommonWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
    }
}
