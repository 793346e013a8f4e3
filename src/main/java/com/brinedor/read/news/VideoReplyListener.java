/*
 * Comment row callbacks for NewsViewVideoActivity. Reply opens the input screen with the
 * commenter's name as the hint, delete removes the comment from ContentApi's cache and refreshes
 * the comment title, and like does nothing.
 */
package com.brinedor.read.news;

import android.content.Intent;

import com.brinedor.read.common.CommonInputActivtiy;
import com.brinedor.read.comment.Comment;
import com.brinedor.read.comment.CommentAdapter;
import com.brinedor.read.comment.ContentApi;

import java.util.ArrayList;

class VideoReplyListener implements CommentAdapter.CommentListener {
	final NewsViewVideoActivity activity;
	
	VideoReplyListener(NewsViewVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReply(Comment commemt) {
		// The target comment's id is stored on the activity before CommonInputActivtiy starts with
		// request code 3001.
		activity.replyText = commemt.cid;
		String username = commemt.user.userName;
		Intent intent = new Intent(activity, CommonInputActivtiy.class);
		intent.putExtra("KEY_INPUT_HINT", String.format("回复 %s", username));
		activity.startActivityForResult(intent, 3001);
		activity.overridePendingTransition(0, 0);
	}

	@Override
	public void onLike(Comment commemt) {
	}

	@Override
	public void onDelete(Comment commemt) {
		ArrayList<Comment> arrayList = ContentApi
				.getInstance().commentCache.get(activity.newsFeed.bigID);
		if (arrayList != null) {
			arrayList.remove(commemt);
		}

		// This also runs when the cache holds no list for this bigID, in which case
		// updateCommentTitle receives null.
		activity.updateCommentTitle(arrayList);
	}
}
