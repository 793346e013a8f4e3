/*
 * Completion callback for posting a comment: on success it adds one to the thread's comment count,
 * redraws the header, broadcasts the change to thread lists and reloads comments from the first
 * page; on failure it changes nothing.
 */
package com.brinedor.read.group;

import com.brinedor.read.comment.Callbacks;

class CommentPostedListener implements Callbacks.BoolCallback {
    final ThreadViewActivity activity;

    CommentPostedListener(ThreadViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            ++activity.currentThread.commentCount;
            activity.refreshHeader();
            activity.sendRefreshBroadcast("REFRESH_THREAD_LIST_AFTER_COMMENTED");
            activity.reloadComments();
        }
    }
}
