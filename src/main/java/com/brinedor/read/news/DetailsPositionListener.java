/*
 * Receives the result of the comment position lookup. On success it stores vp and position as the
 * activity's offset and cursor, jumps the list to row 1 and reloads the comments. A failed lookup
 * is ignored.
 */
package com.brinedor.read.news;

import com.brinedor.read.comment.ContentApi;

class DetailsPositionListener implements ContentApi.ApiCallback {
	final NewsDetailsActivity detailsActivity;
	
	DetailsPositionListener(NewsDetailsActivity activity) {
		detailsActivity = activity;
	}

	@Override
	public void onResult(boolean success, int vp, long position) {
		if(success) {
			detailsActivity.offset = vp;
			detailsActivity.cursor = position;
			detailsActivity.listView.setSelection(1);
			detailsActivity.refreshCommentList();
		}
	}
}
