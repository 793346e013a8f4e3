/*
 * Passes a click on the view it is attached to into the details activity's own back handling, as
 * if Back were pressed.
 */
package com.brinedor.read.news;

import android.view.View;
import android.view.View.OnClickListener;

class DetailsBackClickListener implements OnClickListener {
	final NewsDetailsActivity detailsActivity;

	DetailsBackClickListener(NewsDetailsActivity activity) {
		detailsActivity = activity;
	}

	@Override
	public void onClick(View v) {
		detailsActivity.onBackPressed();
	}
}
