/*
 * Routes WeatherDataManager results into the activity. A current-weather object is parsed, a null
 * object or an error falls back to the default icon, and hourly arrays pass straight through.
 */
package com.brinedor.read.weather;

import org.json.JSONArray;
import org.json.JSONObject;

class MainWeatherCallback implements WeatherDataManager.WeatherCallback {

	final WeatherMainActivity activity;

	MainWeatherCallback(WeatherMainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onWeatherLoaded(JSONObject obj) {
		if (obj != null) {
			activity.parseCurrentWeather(obj);
		} else {
			activity.showDefaultWeatherIcon();
		}
	}
	
	@Override
	public void onError() {
		activity.showDefaultWeatherIcon();
	}
	
	@Override
	public void onHourlyLoaded(JSONArray hoursArray) {
		activity.parseHourlyWeather(hoursArray);
	}
}
