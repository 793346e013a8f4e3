/*
 * Treats a click on the attached view as a back press on the owning activity.
 */
package com.brinedor.read.weather;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final WeatherMainActivity activity;

	BackClickListener(WeatherMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
