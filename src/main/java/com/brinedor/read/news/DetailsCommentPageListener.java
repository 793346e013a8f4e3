/*
 * On a successful comment request, stores the returned skip and mix id on NewsViewDetailsActivity,
 * redraws its comment list and moves the list selection to position 1. Failures are ignored.
 */
package com.brinedor.read.news;

import com.brinedor.read.comment.ContentApi;

class DetailsCommentPageListener implements ContentApi.ApiCallback {
	final NewsViewDetailsActivity activity;
	
	DetailsCommentPageListener(NewsViewDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean isSuccess, int skip, long mixId) {
		if (isSuccess) {
			activity.offset = skip;
			activity.cursor = mixId;
			activity.refreshCommentList();
			activity.listView.setSelection(1);
		}
	}
}
