/*
 * Toggles the settings panel. A click shows the panel only when it is GONE; in any other
 * visibility state, including INVISIBLE, the click hides it.
 */
package com.brinedor.read.news;

import android.view.View;
import android.view.View.OnClickListener;

class DetailsToggleClickListener implements OnClickListener {
	final NewsDetailsActivity detailsActivity;

	DetailsToggleClickListener(NewsDetailsActivity activity) {
		detailsActivity = activity;
	}

	@Override
	public void onClick(View v) {
		if (detailsActivity.settingsPanel.getVisibility() == View.GONE) {
			detailsActivity.showSettingsPanel();
		} else {
			detailsActivity.hideSettingsPanel();
		}
	}
}
