/*
 * Listener the header view registers with WeatherDataManager. A loaded weather object is drawn as
 * today's weather and stored on the view, and an hourly array is drawn as the hourly strip. Both
 * cases reveal the info container and hide the progress bar, while onError changes nothing.
 */
package com.brinedor.read.weather;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

class WeatherHeaderCallback implements WeatherDataManager.WeatherCallback {

    final WeatherModuleHeaderView headerView;

    WeatherHeaderCallback(WeatherModuleHeaderView view) {
        this.headerView = view;
    }


    @Override
    public void onWeatherLoaded(JSONObject weather) {
        headerView.showToday(weather);
        headerView.setWeatherInfo(weather);
        headerView.infosContainer.setVisibility(View.VISIBLE);
        headerView.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError() {

    }

    @Override
    public void onHourlyLoaded(JSONArray hourly) {
        headerView.showHourly(hourly);
        headerView.infosContainer.setVisibility(View.VISIBLE);
        headerView.progressBar.setVisibility(View.GONE);
    }
}
