/*
 * Bridges PM25Manager results to the weather header: a successful AirQuality reading goes to the
 * view's showPm, while a failure is only logged and leaves the view unchanged.
 */
package com.brinedor.read.weather;

import android.util.Log;

import com.brinedor.read.comment.AirQuality;
import com.brinedor.read.comment.PM25Manager;

class Pm25Callback implements PM25Manager.PM25Listener {

    final WeatherModuleHeaderView headerView;

    Pm25Callback(WeatherModuleHeaderView view) {
        this.headerView = view;
    }


    @Override
    public void onSuccess(AirQuality data) {
        headerView.showPm(data);
    }

    @Override
    public void onFailure() {
        Log.e("infos", "page4 pm25 update failed");
    }
}
