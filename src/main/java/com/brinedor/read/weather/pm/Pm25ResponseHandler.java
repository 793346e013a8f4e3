/*
 * Handles the reply to the PM request. It parses the first element of the result array into an
 * AirQuality, caches it in the manager's airQualityCache under the city name, and passes it to the
 * listener's onAirQualityLoaded.
 */
package com.brinedor.read.weather.pm;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class Pm25ResponseHandler extends JsonHttpResponseHandler {

	final PMDataManager manager;

	private final String cacheKey;
	
	private final String city;
	
	Pm25ResponseHandler(PMDataManager manager, String cityName, String cacheKey) {
		super();
		this.manager = manager;
		this.cacheKey = cacheKey;
		this.city = cityName;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		boolean sucesses = false;
		if (statusCode == 200) {
			if (response != null) {
				JSONArray results = null;
				try {
					// getJSONArray throws when the key is missing or is not an array; results then
					// stays null and the reply counts as failed.
					results = response.getJSONArray("result");
				} catch (Exception e) {
				}
				if (results != null && results.length() > 0) {
					// 结果数组非空即视为请求成功，解析失败不影响
					sucesses = true;
					try {
						JSONObject firstObject = results.getJSONObject(0);
						if (firstObject != null) {
							AirQuality airQuality = AirQuality.parse(firstObject);
							if (airQuality != null) {
								manager.airQualityCache.put(city, airQuality);
								if (manager.listener != null) {
									manager.listener.onAirQualityLoaded(airQuality);
								}
							}
						}
					} catch (Exception e) {
					}
				}
			}
		}

		// Unlike the AQI handler, an empty or unusable reply reports onRequestFailed. The throttle
		// timestamp is cleared so the next requestPm25 for this city goes out at once.
		if (!sucesses) {
			manager.lastRequestTimes.remove(cacheKey);
			if (manager.listener != null) {
				manager.listener.onRequestFailed();
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable e, JSONObject errorResponse) {
		manager.lastRequestTimes.remove(cacheKey);
		if (manager.listener != null) {
			manager.listener.onRequestFailed();
		}
	}
}
