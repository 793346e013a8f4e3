/*
 * Reacts to the "LOCATION_DID_UPDATE_LOCATION_NOTIFICATION" broadcast. It has the header view
 * reload weather for the new position, copies the city name from LocationManager's location detail
 * into the view, and then reloads weather for that city.
 */
package com.brinedor.read.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinedor.read.location.LocationManager;

class LocationUpdateReceiver extends BroadcastReceiver {

    final WeatherModuleHeaderView headerView;

    LocationUpdateReceiver(WeatherModuleHeaderView view) {
        this.headerView = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("LOCATION_DID_UPDATE_LOCATION_NOTIFICATION")) {
            headerView.loadWeatherByLocation();
            headerView.cityName = LocationManager.getInstance().getLocationDetail().cityName;
            headerView.loadWeatherByCity();
        }
    }
}
