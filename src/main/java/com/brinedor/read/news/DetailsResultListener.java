/*
 * Adapts a boolean callback to the details activity. Only a successful result calls
 * onActionSuccess; a failure is dropped without any feedback.
 */
package com.brinedor.read.news;

import com.brinedor.read.comment.Callbacks;

class DetailsResultListener implements Callbacks.BoolCallback {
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
