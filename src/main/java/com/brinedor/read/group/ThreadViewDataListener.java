/*
 * Receives a loaded topic for ThreadViewActivity and hides the progress bar in every case. Only
 * when the activity already holds a thread and the topic is non-null does it store the topic as
 * currentThread, show the options and build the list. Otherwise the screen stays without a list.
 */
package com.brinedor.read.group;

import android.view.View;

import com.brinedor.read.comment.PostManager;
import com.brinedor.read.comment.Topic;

class ThreadViewDataListener implements PostManager.PostCallback {
    final ThreadViewActivity activity;

    ThreadViewDataListener(ThreadViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPost(Topic topic) {
        activity.progressBar.setVisibility(View.GONE);
        if (activity.thread != null && topic != null) {
            activity.currentThread = topic;
            activity.showOptions();
            activity.setupList();
        }
    }
}
