/*
 * After a comment is sent successfully, reloads the detail screen's comments; a failed send
 * changes nothing.
 */
package com.brinedor.read.news;

import com.brinedor.read.comment.Callbacks;

class CommentSentListener implements Callbacks.BoolCallback {
    final NewsViewDetailsActivity activity;

    CommentSentListener(NewsViewDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success) {
        if(success){
            activity.reloadComments();
        }
    }
}
