/*
 * Sends each click on the attached view to the owning activity, which opens its city picker.
 */
package com.brinedor.read.weather;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

	final WeatherMainActivity activity;

	ActionClickListener(WeatherMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openCityPicker();
	}

}
