/*
 * Comment row callbacks for NewsViewDetailsActivity. Only reply does anything: it opens
 * CommonInputActivtiy with a hint naming the commenter.
 */
package com.brinedor.read.news;

import android.content.Intent;

import com.brinedor.read.common.CommonInputActivtiy;
import com.brinedor.read.comment.Comment;
import com.brinedor.read.comment.CommentAdapter;

class DetailsReplyListener implements CommentAdapter.CommentListener {
	final NewsViewDetailsActivity activity;
	
	DetailsReplyListener(NewsViewDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReply(Comment commemt) {
		// The target comment's id is stored on the activity before the input screen opens.
		activity.replyText = commemt.cid;
		String username = commemt.user.userName;
		Intent intent = new Intent(activity, CommonInputActivtiy.class);
		intent.putExtra("KEY_INPUT_HINT", String.format("回复 %s", username));
		// The input screen's result comes back to the activity's onActivityResult under request
		// code 3001. Passing 0, 0 to overridePendingTransition suppresses the transition
		// animation.
		activity.startActivityForResult(intent, 3001);
		activity.overridePendingTransition(0, 0);
	}

	@Override
	public void onLike(Comment commemt) {
	}

	@Override
	public void onDelete(Comment commemt) {
	}

}
