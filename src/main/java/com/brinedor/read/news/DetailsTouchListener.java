/*
 * Hides the settings panel on any touch of the view this listener is set on. Returning true
 * consumes the touch, so the view does not pass it on.
 */
package com.brinedor.read.news;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class DetailsTouchListener implements OnTouchListener {
	final NewsDetailsActivity detailsActivity;

	DetailsTouchListener(NewsDetailsActivity activity) {
		detailsActivity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		detailsActivity.hideSettingsPanel();
		return true;
	}
}
