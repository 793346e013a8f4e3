/*
 * Passes a click on the view it is attached to into the feed activity's own back handling, as if
 * Back were pressed.
 */
package com.brinedor.read.news;

import android.view.View;
import android.view.View.OnClickListener;

class NewsFeedBackClickListener implements OnClickListener {
	final NewsFeedActivity feedActivity;
	NewsFeedBackClickListener(NewsFeedActivity activity) {
		feedActivity = activity;
	}
	@Override
	public void onClick(View v) {
		feedActivity.onBackPressed();
	}
}
