/*
 * Handles the asynchronous reply to an hourly forecast request for one city. On a 200 reply it
 * reads the "result" array, stores it in the manager's hourlyWeatherCache under the city name, and
 * passes it to the manager's current listener. When the array is absent, or the parse or listener
 * throws, it removes the throttle timestamp stored under cacheKey in the manager's requestTimes
 * and reports onError. Removing that timestamp means the next requestHourlyWeather call for the
 * city is not blocked by the one-hour window.
 */
package com.brinedor.read.weather;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class HourlyWeatherResponseHandler extends JsonHttpResponseHandler {

    /**
     * Shared manager whose hourly cache, throttle map and listener this handler reads and writes
     * when the reply arrives.
     */
    final WeatherDataManager manager;
    private final String cityName;
    /**
     * The same "hourly_<city>" key the manager used when it recorded the request time; it is
     * removed here on error paths.
     */
    private final String cacheKey;

    HourlyWeatherResponseHandler(WeatherDataManager manager, String cityName, String cacheKey) {
        this.manager = manager;
        this.cityName = cityName;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject resultJson) {
        Log.v("WeatherDataManager", "WeatherDataManager requestHourlyWeather resultJson :" + resultJson);
        if (statusCode == 200) {
            if (resultJson != null && resultJson != null) {
                try {

                    if (resultJson != null) {

                        // org.json's getJSONArray throws if "result" is missing or is not an
                        // array, which lands in the catch below and clears the throttle key.
                        JSONArray mList = resultJson.getJSONArray("result");
                        if (mList != null) {
                            // Cached under the plain city name, while the throttle key carries the
                            // "hourly_" prefix.
                            manager.hourlyWeatherCache.put(cityName, mList);

                            if (manager.listener != null) {
                                manager.listener.onHourlyLoaded(mList);
                            }
                        } else {
                            manager.requestTimes.remove(cacheKey);
                            if (manager.listener != null) {
                                if (manager.listener != null) {
                                    manager.listener.onError();
                                }
                            }
                        }

                    }

                } catch (Exception e) {
                    manager.requestTimes.remove(cacheKey);
                    if (manager.listener != null) {
                        if (manager.listener != null) {
                            manager.listener.onError();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

        if (manager.listener != null) {
            manager.listener.onError();
        }
        // Clears the "hourly_" throttle key so a failed request can be retried at once.
        manager.requestTimes.remove(cacheKey);

    }

}
