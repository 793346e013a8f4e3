/*
 * Opens the constellation picker overlay on tap; repeated taps add no second overlay.
 */
package com.brinedor.read.constelltion;

import android.view.View;

class SelectClickListener implements View.OnClickListener {
	final ConstelltionMainActivity activity;

	SelectClickListener(ConstelltionMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showSelectView();
	}
}
