/*
 * Process-wide singleton that fetches air data per city from a remote service and caches it.
 * requestPm25 and requestAqi each build a URL with an API key and send it asynchronously. Their
 * response handlers fill airQualityCache or rawCache, keyed by city name, and call the single
 * shared listener. A timestamp per request kind in lastRequestTimes limits repeats to one per hour
 * for each city, and the handlers remove it on failure so a retry can go out at once.
 */
package com.brinedor.read.weather.pm;

import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.brinedor.read.common.Prefs;
import com.brinedor.read.location.LocationManager;
import com.helpr.application.HelprRequestCore;
import com.loopj.android.http.AsyncHttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PMDataManager {

	private static PMDataManager instance = null;

	public static PMDataManager getInstance() {
		if (instance == null) {
			synchronized (PMDataManager.class) {
				if (instance == null) {
					instance = new PMDataManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Falls back in order: the located city, then the PM25DefaultCity preference, then the last
	 * city the user picked. The result can still be empty, which callers treat as no city.
	 */
	public String getDefaultCity() {
		String pm25DefaultCityName = LocationManager.getInstance().getLocationDetail().city;
		if (pm25DefaultCityName == null || pm25DefaultCityName.length() == 0) {
			pm25DefaultCityName = "";
			pm25DefaultCityName = Prefs.getStringPref("PM25DefaultCity",
					pm25DefaultCityName);
		}

		if (pm25DefaultCityName == null || pm25DefaultCityName.length() == 0) {
			pm25DefaultCityName = "";
			pm25DefaultCityName = Prefs.getStringPref("lastPM25SelectedCity",
					pm25DefaultCityName);
		}

		return pm25DefaultCityName;
	}

	public void setListener(PMDataListener listener) {
		this.listener = listener;
	}

	/**
	 * Holds one listener at a time; both response handlers call whichever was set last.
	 */
	PMDataListener listener = null;

	private long cacheTimeout = (long) (60 * 60) * 1000; // 一小时（毫秒）

	/**
	 * Keys are pm25_<city> and aqi_<city>, so the two request kinds are throttled separately.
	 */
	Map<String, Long> lastRequestTimes = new HashMap<String, Long>();
	public Map<String, AirQuality> airQualityCache = new HashMap<String, AirQuality>();
	
	public Map<String, JSONObject> rawCache = new HashMap<String, JSONObject>();

	public void requestPm25(final String cityName) {
		final String cacheKey = String.format("pm25_%s", cityName);
		Long lastRequestTime = lastRequestTimes.get(cacheKey);

		Log.v("PM25Manager", "PM25ManagerSystem.currentTimeMillis():"
				+ System.currentTimeMillis());
		Log.v("PM25Manager", "PM25ManagerlastSuccessRequestTime:"
				+ lastRequestTime);

		// Sends only when there is no timestamp or it is an hour or more old. Example: a second
		// call 30 minutes after the first is dropped silently, with no listener callback.
		if (lastRequestTime == null || lastRequestTime <= 0
				|| (System.currentTimeMillis() - lastRequestTime) >= cacheTimeout) {
			String key = HelprRequestCore.getApiKey("PM_API_KEY");
			// With no key, nothing is sent and no timestamp is stored, so the next call tries
			// again.
			if (key != null) {
				String url = String
						.format("%s/environment/air/pm?city=%s&key=%s",
								"http://web.juhe.cn:8080", cityName,
								key);

				FlurryAgent.logEvent("requestPM25_City");
				// The timestamp is stored before the request starts, so calls made while it is in
				// flight are also throttled.
				Long now = (Long) System.currentTimeMillis();
				lastRequestTimes.put(cacheKey, now);
				AsyncHttpClient client = new AsyncHttpClient();
				client.get(url, null,
						new Pm25ResponseHandler(this, cityName, cacheKey));
			}
		}
	}

	public interface PMDataListener {

		void onRawDataLoaded(JSONObject jsonObj);

		void onAirQualityLoaded(AirQuality airQuality);

		void onNoData();

		void onRequestFailed();
	}

	public void requestAqi(final String cityName) {
		final String cacheKey = String.format("aqi_%s", cityName);
		Long lastRequestTime = lastRequestTimes.get(cacheKey);

		if (lastRequestTime == null || lastRequestTime <= 0
				|| (System.currentTimeMillis() - lastRequestTime) >= cacheTimeout) {

			String key = HelprRequestCore.getApiKey("PM_API_KEY");
			if (key != null) {
				String url = String
						.format("%s/environment/air/cityair?city=%s&key=%s",
								"http://web.juhe.cn:8080", cityName,
								key);
									
				FlurryAgent.logEvent("requestAQI_City");
				
				Long now = (Long) System.currentTimeMillis();
				lastRequestTimes.put(cacheKey, now);
				
				Log.e("infos", "start request pm25 data");
				
				AsyncHttpClient client = new AsyncHttpClient();
				client.get(url, null,
						new AqiResponseHandler(this, cityName, cacheKey));
			}
		}
	}
}
