/*
 * Receives the comment-load result for LifeViewActivity. On success it saves the returned offset
 * and max id for the next page, lets the activity show the comments, then selects list position 1.
 * A failure changes nothing.
 */
package com.brinedor.read.life;

import com.brinedor.read.comment.ContentApi;

class LifeViewDataListener implements ContentApi.ApiCallback {
    final LifeViewActivity activity;
    LifeViewDataListener(LifeViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean status, int offset, long maxId) {
        if (status) {
            this.activity.commentSkip = offset;
            this.activity.lastCommentId = maxId;
            this.activity.onCommentsLoaded();

            this.activity.contentList.setSelection(1);
        }
    }
}
