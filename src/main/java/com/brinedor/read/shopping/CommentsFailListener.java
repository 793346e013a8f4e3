/*
 * Handles each result of ShoppingItemActivity.loadComments. On success it stores the returned skip
 * and lastId as the cursor for the next page and shows the cached comments. On failure it shows a
 * toast saying there are no more comments.
 */
package com.brinedor.read.shopping;

import android.util.Log;
import android.widget.Toast;

import com.brinedor.read.comment.ContentApi;

class CommentsFailListener implements ContentApi.ApiCallback {
	final ShoppingItemActivity activity;

	CommentsFailListener(ShoppingItemActivity a) {
		this.activity = a;
	}

	@Override
	public void onResult(boolean isSucess, int skip, long lastId) {
		if (isSucess) {
			activity.skip = skip;
			activity.lastMixId = lastId;
			Log.v("ShoppingItemActivity", "ShoppingItemActivityrequest Comment isSucess:" + isSucess + " skip:"
					+ activity.skip + "mixid" + lastId);
			activity.showComments();
		} else {
			Toast.makeText(activity, "没有更多评论了", Toast.LENGTH_SHORT).show();
		}
	}
}
