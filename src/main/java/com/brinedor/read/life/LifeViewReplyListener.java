/*
 * Starts a reply to a comment shown in LifeViewActivity; like and delete events are ignored here.
 */
package com.brinedor.read.life;

import android.content.Intent;

import com.brinedor.read.comment.Comment;
import com.brinedor.read.common.CommonInputActivtiy;
import com.brinedor.read.comment.CommentAdapter;

class LifeViewReplyListener implements CommentAdapter.CommentListener {
    final LifeViewActivity activity;
    LifeViewReplyListener(LifeViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReply(Comment comment) {
        // The target comment's id is kept on the activity while the input screen is in front. That
        // screen is opened with request code 3001 and a hint naming the comment's author.
        this.activity.pendingComment = comment.cid;

        String userName = comment.user.userName;
        Intent intent = new Intent(this.activity, CommonInputActivtiy.class);
        intent.putExtra("KEY_INPUT_HINT", String.format("回复 %s", userName));
        this.activity.startActivityForResult(intent, 3001);
        // Passing 0 for both animations opens the input screen with no transition.
        this.activity.overridePendingTransition(0, 0);
    }
    @Override
    public void onLike(Comment comment) {
    }
    @Override
    public void onDelete(Comment comment) {
    }
}
