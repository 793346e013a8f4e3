/*
 * Reacts only to the location-updated broadcast. It copies the new city from LocationManager into
 * the activity, then refreshes the location-based weather and reloads weather for a city, in that
 * order. Every other action is ignored.
 */
package com.brinedor.read.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brinedor.read.location.LocationManager;

class WeatherReceiver extends BroadcastReceiver {

	final WeatherMainActivity activity;

	WeatherReceiver(WeatherMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent i) {
		String str = i.getAction();
		if (str.equals("LOCATION_DID_UPDATE_LOCATION_NOTIFICATION")) {
			Log.v("WeatherMainActivity", "WeatherMainActivity onReceive");
			activity.currentCity = LocationManager.getInstance().getLocationDetail().city;
			activity.refreshLocationWeather();
			activity.loadWeatherForCity();
		}
	}
}
