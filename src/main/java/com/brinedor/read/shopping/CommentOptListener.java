/*
 * Opens CommonInputActivtiy for a new top-level comment when the option bar asks for one, with no
 * transition animation in either direction.
 */
package com.brinedor.read.shopping;

import android.content.Intent;

import com.brinedor.read.common.CommonInputActivtiy;
import com.brinedor.read.view.CommonOptView;

/**
 * 触发评论
 */
class CommentOptListener extends CommonOptView.OptListener {
	final ShoppingItemActivity activity;

	CommentOptListener(ShoppingItemActivity a) {
		this.activity = a;
	}

	@Override
	public void onCommentRequested(boolean isRequestFocus) {
		Intent intent = new Intent(activity, CommonInputActivtiy.class);
		intent.putExtra("KEY_INPUT_HINT", "评论");
		// Request code 3000 is the one ShoppingItemActivity.onActivityResult treats as a new
		// comment, so any pending reply target is cleared before posting.
		activity.startActivityForResult(intent, 3000);
		activity.overridePendingTransition(0, 0);
	}
}
