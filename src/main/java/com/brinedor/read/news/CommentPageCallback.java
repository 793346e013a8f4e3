/*
 * Receives the result of a comment page request for the detail screen. On success it saves the
 * paging position on the activity and refreshes the comment list; otherwise it shows a short
 * toast.
 */
package com.brinedor.read.news;

import android.util.Log;
import android.widget.Toast;

class CommentPageCallback implements com.brinedor.read.comment.ContentApi.ApiCallback {
    final NewsViewDetailsActivity activity;

    CommentPageCallback(NewsViewDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, int count, long last) {
        if(success){

            // The count becomes the skip offset and last becomes the cursor for the next page
            // request.
            activity.offset = count;
            activity.cursor = last;
            Log.v("NewsDetailsActivity","NewsDetailsActivityrequest Comment isSucess:"+success+" skip:"+activity.offset+"mixid"+last);
            activity.refreshCommentList();
        }
        else{
            Toast.makeText(activity,"没有更多评论了",Toast.LENGTH_SHORT).show();
        }
    }
}
