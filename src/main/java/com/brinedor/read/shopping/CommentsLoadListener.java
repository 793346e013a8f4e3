/*
 * Handles the first-page reload after a comment is posted: stores the new paging cursor, shows the
 * comments, then scrolls to the top.
 */
package com.brinedor.read.shopping;

import com.brinedor.read.comment.ContentApi;

class CommentsLoadListener implements ContentApi.ApiCallback {
	final ShoppingItemActivity activity;

	CommentsLoadListener(ShoppingItemActivity a) {
		this.activity = a;
	}

	@Override
	public void onResult(boolean isSucess, int skip, long lastId) {
		if (isSucess) {
			activity.skip = skip;
			activity.lastMixId = lastId;
			activity.showComments();
			// Position 0 is the product detail header added in setupList, so position 1 is the
			// first comment.
			activity.listView.setSelection(1);
		}
	}

}
