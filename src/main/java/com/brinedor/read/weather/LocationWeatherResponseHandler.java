/*
 * Receives the reply to the coordinate-based weather request. A 200 reply with a JSON body
 * replaces the manager's cachedLocationWeather and is passed to the listener's onWeatherLoaded. On
 * a transport or HTTP failure it calls onError and drops the "requestWeatherByLocation" timestamp,
 * so requestWeatherByLocation can send again before the hour passes.
 */
package com.brinedor.read.weather;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class LocationWeatherResponseHandler extends JsonHttpResponseHandler {

    final WeatherDataManager manager;

    LocationWeatherResponseHandler(WeatherDataManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject resultJson) {
        if (statusCode == 200 && resultJson != null) {
            if (resultJson != null) {
                try {
                    Log.v("WeatherDataManager", "WeatherDataManager requestWeatherByLocation resultJson :" + resultJson);
                    if (resultJson != null) {
                        manager.cachedLocationWeather = resultJson;

                        if (manager.listener != null) {
                            manager.listener.onWeatherLoaded(resultJson);
                        }

                    }

                } catch (Exception e) {
                    // An exception thrown by the listener call ends up here; the timestamp is
                    // cleared, but no onError is sent.
                    manager.requestTimes.remove("requestWeatherByLocation");
                }
            }
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {


        if (manager.listener != null) {
            manager.listener.onError();
        }
        manager.requestTimes.remove("requestWeatherByLocation");

    }

}
