/*
 * After a comment post completes, reloads the comment list from the first page only when the post
 * succeeded. A failed post leaves the list as it is.
 */
package com.brinedor.read.shopping;

import com.brinedor.read.comment.Callbacks;

class CommentPostListener implements Callbacks.BoolCallback {
	final ShoppingItemActivity activity;

	CommentPostListener(ShoppingItemActivity a) {
		this.activity = a;
	}

	@Override
	public void onResult(boolean isSucess) {
		if (isSucess) {
			activity.reloadComments();
		}
	}
}
