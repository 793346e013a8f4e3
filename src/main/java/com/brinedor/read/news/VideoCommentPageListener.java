/*
 * On a successful comment request, saves the skip and mix id on NewsViewVideoActivity, redraws its
 * comment list and moves the list selection to position 1. Failures do nothing.
 */
package com.brinedor.read.news;

import com.brinedor.read.comment.ContentApi;

class VideoCommentPageListener implements ContentApi.ApiCallback {
	final NewsViewVideoActivity activity;
	
	VideoCommentPageListener(NewsViewVideoActivity activity) {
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
