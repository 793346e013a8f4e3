/*
 * Handles a comment page response for the detail screen: success stores the paging cursor and
 * rebuilds the comment list, and failure shows a short toast.
 */
package com.brinedor.read.life;

import android.util.Log;
import android.widget.Toast;

import com.brinedor.read.comment.ContentApi;

class CommentPageListener implements ContentApi.ApiCallback {
    final LifeViewActivity activity;

    CommentPageListener(final LifeViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, int skip, long mixId) {
        if (success) {
            // skip and mixId become the cursor that the next loadComments call sends; on failure
            // they stay unchanged, so a later request asks for the same page again.
            activity.commentSkip = skip;
            activity.lastCommentId = mixId;
            Log.v("LifeViewActivity", "LifeViewActivityrequest Comment isSucess:" + success + " skip:" + activity.commentSkip
                    + "mixid" + mixId);
            activity.onCommentsLoaded();
        } else {
            Toast.makeText(activity, "没有更多评论了", Toast.LENGTH_SHORT).show();
        }
    }
}
