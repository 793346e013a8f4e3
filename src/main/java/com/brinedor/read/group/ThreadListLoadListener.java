/*
 * Completes a page load for ThreadListFragment. It hides the progress bar and stores the returned
 * offset and cursor only on success, so after a failure the next load starts from the same place.
 * It ends the pull-to-refresh state when the load was a refresh, and it redraws the threads either
 * way.
 */
package com.brinedor.read.group;

import android.view.View;

import com.brinedor.read.comment.PostManager;

class ThreadListLoadListener implements PostManager.PostPageCallback {
    final ThreadListFragment fragment;
    private final boolean refreshOnLoad;

    ThreadListLoadListener(ThreadListFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refreshOnLoad = refresh;
    }

    @Override
    public void onPage(boolean sucess, int offset, long cursor) {
        fragment.progressBar.setVisibility(View.GONE);
        if (sucess) {
            fragment.offset = offset;
            fragment.cursor = cursor;
        }
        if (refreshOnLoad) {
            fragment.listView.onRefreshComplete();
        }
        else {
            fragment.progressBar.setVisibility(View.INVISIBLE);
        }
        // This also runs after a failed load, so the list is redrawn from what the fragment
        // already holds.
        fragment.showThreads();
    }
}
