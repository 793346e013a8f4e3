/*
 * Page callback from PostManager for ThreadListActivity: it hides the spinner, records the new
 * paging position when another page exists, and redraws the list from the cache.
 */
package com.brinedor.read.group;

import android.view.View;

import com.brinedor.read.comment.PostManager;

class ThreadListStateListener implements PostManager.PostPageCallback {
    final ThreadListActivity activity;

    ThreadListStateListener(ThreadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPage(boolean next, int page, long upts) {
        activity.progressBar.setVisibility(View.GONE);
        // page and lastItemId change only when next is true, so the activity keeps its last
        // position when no further page is reported.
        if (next) {
            activity.page = page;
            activity.lastItemId = upts;
        }
        // Ends with the bar INVISIBLE, replacing the GONE set above, so it keeps its layout space.
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.showThreads();
    }
}
