/*
 * Finishes hiding the settings panel. When the hide animation ends, both the panel and its mask
 * view are set to GONE, so they no longer take up space or receive touches.
 */
package com.brinedor.read.news;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class DetailsHideAnimatorListener extends AnimatorListenerAdapter {
	final NewsDetailsActivity detailsActivity;

	DetailsHideAnimatorListener(NewsDetailsActivity activity) {
		detailsActivity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		detailsActivity.settingsPanel.setVisibility(View.GONE);
		detailsActivity.settingsMask.setVisibility(View.GONE);
	}
}
