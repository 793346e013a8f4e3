/*
 * Sends a back-button tap to the activity's onBackPressed, so the button runs the same exit steps
 * as the system back key.
 */
package com.brinedor.read.group;

import android.view.View;

class ThreadViewBackClickListener implements View.OnClickListener {
    final ThreadViewActivity activity;

    ThreadViewBackClickListener(ThreadViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
