package com.brinedor.read.news;

import com.brinedor.read.comment.NewsActionRequest;

/**
 * Notifies the details screen only when the action succeeded. Failures are silently ignored.
 */
class DetailsResultListener implements NewsActionRequest.BoolCallback {
	final NewsDetailsActivity detailsActivity;
	
	DetailsResultListener(NewsDetailsActivity activity) {
		detailsActivity = activity;
	}

	@Override
	public void onResult(boolean success) {
		if (success)
			detailsActivity.onActionSuccess();
	}
}
