/*
 * Starts a reply to a comment. It records the comment's cid and opens CommonInputActivtiy with a
 * hint containing the author's name. Like and delete events do nothing here.
 */
package com.brinedor.read.shopping;

import android.content.Intent;

import com.brinedor.read.comment.Comment;
import com.brinedor.read.comment.CommentAdapter;
import com.brinedor.read.common.CommonInputActivtiy;

class ReplyListener implements CommentAdapter.CommentListener {
	final ShoppingItemActivity activity;

	ReplyListener(ShoppingItemActivity a) {
		this.activity = a;
	}

	@Override
	public void onReply(Comment comment) {
		// postComment sends replyCid as the reply target and then clears it. It stays set until
		// the input activity returns with request code 3001.
		activity.replyCid = comment.cid;
		String userName = comment.user.userName;
		Intent intent = new Intent(activity, CommonInputActivtiy.class);
		intent.putExtra("KEY_INPUT_HINT", String.format("回复 %s", userName));
		// Request code 3001 makes onActivityResult post the text without clearing replyCid, unlike
		// 3000.
		activity.startActivityForResult(intent, 3001);
		activity.overridePendingTransition(0, 0);
	}

	@Override
	public void onLike(Comment comment) {
	}

	@Override
	public void onDelete(Comment comment) {
	}
}
