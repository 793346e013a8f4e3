/*
 * Handles the reply to a city weather request. A 200 reply with a JSON body is cached in
 * cityWeatherCache under cacheKey and sent to the listener's onWeatherLoaded. Every other outcome
 * calls onError and removes cacheKey from requestTimes: a non-200 success status, a null body, an
 * exception from the listener, or a transport failure.
 */
package com.brinedor.read.weather;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class WeatherResponseHandler extends JsonHttpResponseHandler {

    final WeatherDataManager manager;
    private final String cacheKey;

    WeatherResponseHandler(WeatherDataManager manager, String cacheKey) {
        this.manager = manager;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject resultJson) {
        // Starts false so that any path not reaching the cache put falls through to the error
        // block below.
        boolean success = false;
        if (statusCode == 200) {
            if (resultJson != null) {
                try {

                    Log.v("WeatherDataManager", "WeatherDataManager requestWeather resultJson :" + resultJson);
                    if (resultJson != null) {

                        if (resultJson != null) {
                            success = true;
                            manager.cityWeatherCache.put(cacheKey, resultJson);

                            if (manager.listener != null) {
                                manager.listener.onWeatherLoaded(resultJson);
                            }

                        }

                    }

                } catch (Exception e) {
                    // Setting it here means a listener that throws inside onWeatherLoaded also
                    // gets onError, even though the reply was already cached.
                    success = false;
                }
            }
        }

        if (!success) {
            if (manager.listener != null) {
                manager.listener.onError();
            }
            manager.requestTimes.remove(cacheKey);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        if (manager.listener != null) {
            manager.listener.onError();
        }
        manager.requestTimes.remove(cacheKey);
    }

}
