/*
 * Runs once, after the settings panel is first laid out. It moves the panel up by its own height
 * and hides it, so the panel starts out hidden above its laid-out position.
 */
package com.brinedor.read.news;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;

class DetailsLayoutListener implements OnGlobalLayoutListener {
	final NewsDetailsActivity detailsActivity;

	DetailsLayoutListener(NewsDetailsActivity activity) {
		detailsActivity = activity;
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		// The listener unregisters itself first so that it fires only once. API 16 renamed the
		// removal method, so the older name is used below that level.
		if (Build.VERSION.SDK_INT >= 16) {
			detailsActivity.settingsPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		} else {
			detailsActivity.settingsPanel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
		// The height is only known after layout, which is why this step runs here. For example, a
		// panel 300px tall gets a translationY of -300.
		detailsActivity.settingsPanel.setTranslationY(-detailsActivity.settingsPanel.getHeight());
		detailsActivity.settingsPanel.setVisibility(View.GONE);
	}
}
