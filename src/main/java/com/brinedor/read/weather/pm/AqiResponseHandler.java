/*
 * Handles the reply to the city AQI request. On a usable reply it stores the first element of the
 * result array, unparsed, in the manager's rawCache under the city name and passes it to the
 * listener's onRawDataLoaded.
 */
package com.brinedor.read.weather.pm;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class AqiResponseHandler extends JsonHttpResponseHandler {

	final PMDataManager manager;

	private final String cacheKey;

	private final String city;

	AqiResponseHandler(PMDataManager manager, String city, String cacheKey) {
		super();
		this.manager = manager;
		this.cacheKey = cacheKey;
		this.city = city;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		JSONArray results;
		boolean success = false;
		if (statusCode == 200 && response != null) {
			try {
				Log.v("PM25Manager", "PM25Manager"
				+ " requestAQI resultJson :" + response);
				results = response.getJSONArray("result");
				if (results != null && results.length() > 0) {
					// success is set before the element is read, so an exception from reading it
					// or from the listener is swallowed and onNoData is not sent.
					success = true;

					JSONObject resultJsonObj = results.getJSONObject(0);
					manager.rawCache.put(city, resultJsonObj);

					if (manager.listener != null) {
						manager.listener.onRawDataLoaded(resultJsonObj);
					}
				}
			} catch (Exception e) {
			}
		}

		// Clearing the throttle timestamp lets the next requestAqi for this city go out at once
		// instead of waiting out the hour.
		if (!success) {
			manager.lastRequestTimes.remove(cacheKey);
			if (manager.listener != null) {
				manager.listener.onNoData();
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e,
			JSONObject errorResponse) {
		manager.lastRequestTimes.remove(cacheKey);
		if (manager.listener != null) {
			manager.listener.onRequestFailed();
		}
	}
}
