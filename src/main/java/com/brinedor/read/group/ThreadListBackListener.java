/*
 * Forwards any click on its view to the ThreadListActivity's onBackPressed, making a button act
 * like the back key.
 */
package com.brinedor.read.group;

import android.view.View;

class ThreadListBackListener implements View.OnClickListener {
    final ThreadListActivity activity;

    ThreadListBackListener(ThreadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
