/*
 * Click handler that sends a tap on the back button to the activity's own back handling, so an
 * open picker closes before the screen does.
 */
package com.brinedor.read.constelltion;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final ConstelltionMainActivity activity;

	BackClickListener(ConstelltionMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();

	}
}
