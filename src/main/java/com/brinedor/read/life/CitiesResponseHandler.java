/*
 * Parses the city-list reply into the shared LifeManager.cities list and reports success or
 * failure through a LifeManager.CitiesCallback. LifeManager.loadCities creates one handler per
 * request, and the HTTP library then calls onSuccess or onFailure.
 */
package com.brinedor.read.life;

import android.util.Log;

import com.brinedor.read.comment.City;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class CitiesResponseHandler extends JsonHttpResponseHandler {
    final LifeManager manager;
    private final LifeManager.CitiesCallback callback;

    CitiesResponseHandler(LifeManager manager, LifeManager.CitiesCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // Success
        if (statusCode == 200 && response != null) {
            Log.v("LifeManager", "LifeManager onSuccess : " + "response: " + response.toString());
            boolean status = false;

            try {
                JSONArray items = response.getJSONArray("data");
                // Only a non-empty data array clears and refills cities; an empty or missing array
                // keeps the old list and reports false.
                if (items != null && items.length() > 0) {
                    status = true;

                    // clean up
                    this.manager.cities.clear();

                    // parse
                    int len = items.length();
                    for (int i = 0; i < len; ++i) {
                        JSONObject item = items.getJSONObject(i);
                        // Items that City.fromJson returns as null are dropped, so the list may
                        // hold fewer cities than the array.
                        City city = City.fromJson(item);
                        if (city != null) {
                            this.manager.cities.add(city);
                        }
                    }
                }
            }
            catch (Exception ex) {
                // If parsing fails midway, false is reported even though some cities may already
                // have been added after the clear.
                status = false;
            }

            // prepare next
            if (callback != null) {
                // Only 200 replies with a body get here; other replies routed to onSuccess never
                // reach the callback.
                callback.onCitiesLoaded(status);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
        Log.v("LifeManager", "LifeManager onFailure : " + "statusCode: " + statusCode);

        if (callback != null) {
            callback.onCitiesLoaded(false);
        }
    }
}
