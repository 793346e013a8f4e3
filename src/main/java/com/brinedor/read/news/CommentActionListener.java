/*
 * Handles actions on comment rows for the news details screen. Reply opens a text input screen,
 * like does nothing, and delete removes the comment from the shared cache list for this news item
 * and redraws the list.
 */
package com.brinedor.read.news;

import android.content.Intent;

import com.brinedor.read.comment.Comment;
import com.brinedor.read.comment.CommentAdapter;
import com.brinedor.read.comment.ContentApi;
import com.brinedor.read.common.CommonInputActivtiy;

import java.util.ArrayList;

class CommentActionListener implements CommentAdapter.CommentListener {
	final NewsDetailsActivity detailsActivity;
	
	CommentActionListener(NewsDetailsActivity activity) {
		detailsActivity = activity;
	}

	@Override
	public void onReply(Comment comment) {
		// The comment id is stored on the activity before the input screen opens, so it is still
		// available when the result for request code 3001 comes back.
		detailsActivity.replyCommentId = comment.cid;
		String userName = comment.user.userName;
		Intent service = new Intent(detailsActivity, CommonInputActivtiy.class);
		service.putExtra("KEY_INPUT_HINT", "回复 "+userName+"");
		detailsActivity.startActivityForResult(service,3001);
		detailsActivity.overridePendingTransition(0, 0);
	}

	@Override
	public void onLike(Comment comment) {
	}

	@Override
	public void onDelete(Comment comment) {
		ArrayList<Comment> list = ContentApi.getInstance().commentCache.get(detailsActivity.newsFeed.bigID);
		if (list != null)
			list.remove(comment);
		// This runs even when no cached list exists for this news id, in which case
		// refreshCommentList receives null.
		detailsActivity.refreshCommentList(list);
	}
}
