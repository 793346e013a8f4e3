/*
 * Handles the result of a comment-page request for ThreadViewActivity. On success it stores skip
 * and mixid as the activity's page and cursor, logs both and refreshes the comments. On failure it
 * shows a short toast and leaves page and cursor unchanged, so the next request asks for the same
 * page.
 */
package com.brinedor.read.group;

import android.util.Log;
import android.widget.Toast;

import com.brinedor.read.comment.ContentApi;

class ThreadViewCommentListener implements ContentApi.ApiCallback {
    final ThreadViewActivity activity;

    ThreadViewCommentListener(ThreadViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean sucess, int skip, long mixid) {
        if (sucess) {
            activity.page = skip;
            activity.cursor = mixid;
            Log.v("TheadViewActivity", "TheadViewActivityrequest Comment isSucess:" + sucess + " skip:" + activity.page + "mixid" + activity.cursor);
            activity.updateComments();
        }
        else {
            Toast.makeText(activity, "没有更多评论了", Toast.LENGTH_SHORT).show();
        }
    }
}
