/*
 * Receives the result of a comment request for NewsDetailsActivity. On success it stores the
 * returned offset and mix id on the activity, logs them and redraws the comment list. On failure
 * it shows a short toast saying there are no more comments.
 */
package com.brinedor.read.news;

import android.util.Log;
import android.widget.Toast;

import com.brinedor.read.comment.ContentApi;

class DetailsCommentLoadListener implements ContentApi.ApiCallback {
	final NewsDetailsActivity activity;
	
	DetailsCommentLoadListener(NewsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean isSuccess, int offset, long mixId) {
		if (isSuccess) {
			// Both paging values are written before refreshCommentList runs.
			activity.offset = offset;
			activity.cursor = mixId;
			Log.v("NewsDetailsActivity", "NewsDetailsActivity" + "request Comment isSucess:" + isSuccess + " skip:"
					+ activity.offset + "mixid" + activity.cursor);

			activity.refreshCommentList();
		} else {
			Toast.makeText(activity, "没有更多评论了", Toast.LENGTH_SHORT).show();
		}
	}
}
