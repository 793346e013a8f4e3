/*
 * Handles the comment actions a CommentAdapter raises for one ThreadViewActivity; a like does
 * nothing. A reply records the target comment and opens the shared input screen, whose text comes
 * back through the activity's onActivityResult under request code 3001. A delete edits the cached
 * comment list and the header count in place.
 */
package com.brinedor.read.group;

import android.content.Intent;

import com.brinedor.read.comment.Comment;
import com.brinedor.read.comment.ContentApi;
import com.brinedor.read.comment.CommentAdapter;
import com.brinedor.read.common.CommonInputActivtiy;

import java.util.ArrayList;

class CommentActionListener implements CommentAdapter.CommentListener {
    final ThreadViewActivity activity;

    CommentActionListener(ThreadViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReply(Comment comment) {
        // Kept on the activity so submitComment can send it as the reply target once the input
        // screen returns.
        activity.replyTargetId = comment.cid;
        String userName = comment.user.userName;
        Intent mainIntent = new Intent( activity,
                CommonInputActivtiy.class);
        mainIntent.putExtra("KEY_INPUT_HINT", String.format("回复 %s", userName));
        // Request code 3001 marks a reply; onActivityResult keeps replyTargetId for this code,
        // while 3000 clears it.
        activity.startActivityForResult(mainIntent, 3001);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onLike(Comment comment) {

    }

    @Override
    public void onDelete(Comment comment) {
        // Removes the comment from ContentApi's cached list for the thread only; the count below
        // is decremented whether or not a cached list existed.
        ArrayList<Comment> list = ContentApi.getInstance().commentCache.get(activity.currentThread.bigID);
        if (list != null) {
            list.remove(comment);
        }

        --activity.currentThread.commentCount;
        activity.refreshHeader();
    }
}
