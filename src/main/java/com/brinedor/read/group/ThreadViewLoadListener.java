/*
 * Handles the first comment load. On success it stores page and cursor, refreshes the comments and
 * then selects list position 1. On failure it does nothing.
 */
package com.brinedor.read.group;

import com.brinedor.read.comment.ContentApi;

class ThreadViewLoadListener implements ContentApi.ApiCallback {
    final ThreadViewActivity activity;

    ThreadViewLoadListener(ThreadViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean sucess, int skip, long mixid) {
        if (sucess) {
            activity.page = skip;
            activity.cursor = mixid;
            activity.updateComments();
            // This runs after updateComments, so the selection applies to the refreshed list.
            activity.listView.setSelection(1);
        }
    }
}
