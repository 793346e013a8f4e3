/*
 * Comment request callback for NewsViewVideoActivity. On success it stores the returned skip and
 * mix id on the activity, logs them and redraws the comment list. On failure it shows a short
 * toast saying there are no more comments.
 */
package com.brinedor.read.news;

import android.util.Log;
import android.widget.Toast;

import com.brinedor.read.comment.ContentApi;

class VideoCommentLoadListener implements ContentApi.ApiCallback {
	final NewsViewVideoActivity activity;
	
	VideoCommentLoadListener(NewsViewVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean isSuccess, int skip, long mixId) {
		if (isSuccess) {
			activity.offset = skip;
			activity.cursor = mixId;
			Log.v("NewsDetailsActivity", "NewsDetailsActivity" + "request Comment isSucess:" + isSuccess + " skip:"
					+ activity.offset + "mixid" + activity.cursor);

			activity.refreshCommentList();
		} else {
			Toast.makeText(activity, "没有更多评论了", Toast.LENGTH_SHORT).show();
		}
	}
}
