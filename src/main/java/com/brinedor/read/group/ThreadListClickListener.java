/*
 * Forwards any click on its view to ThreadListActivity.onAddClick, passing along the clicked view.
 */
package com.brinedor.read.group;

import android.view.View;

class ThreadListClickListener implements View.OnClickListener {
    final ThreadListActivity activity;

    ThreadListClickListener(ThreadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onAddClick(v);
    }
}
