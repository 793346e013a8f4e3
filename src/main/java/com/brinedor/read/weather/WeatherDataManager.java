/*
 * Process-wide singleton that fetches weather from a remote JSON service with AsyncHttpClient in
 * three ways: by coordinates, by city, and hourly by city. It keeps the results in in-memory maps.
 * Each request records its start time in requestTimes under a key, and the coordinate and hourly
 * requests skip sending while that time is under cacheDurationMs old. The response handlers remove
 * the key on failure so a retry can go out, and they deliver results through the single listener
 * set with setListener. Static helpers turn a temperature range and a weather description into
 * display strings and asset paths.
 */
package com.brinedor.read.weather;

import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.helpr.application.HelprRequestCore;
import com.loopj.android.http.AsyncHttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherDataManager {

    private static WeatherDataManager instance = null;

    private String baseUrl = "http://v.juhe.cn";
    /**
     * One hour: 3600 s × 1000 ms = 3,600,000 ms, the throttle window for location and hourly
     * requests.
     */
    private long cacheDurationMs = 3600 * 1000;

    /**
     * Request start times in epoch milliseconds, keyed by "requestWeatherByLocation",
     * "hourly_<city>" or the bare city name.
     */
    Map<String, Long> requestTimes = new HashMap<String, Long>();
    /**
     * Last location reply; it is replaced on each successful location response.
     */
    JSONObject cachedLocationWeather = null;

    /**
     * Full city replies keyed by city name; the hourly map below uses the same city-name keys for
     * "result" arrays.
     */
    public Map<String, JSONObject> cityWeatherCache = new HashMap<String, JSONObject>();
    public Map<String, JSONArray> hourlyWeatherCache = new HashMap<String, JSONArray>();

    /**
     * Only one listener at a time, read by the handlers when their reply arrives, so a listener
     * set after a request was sent still receives that reply.
     */
    WeatherDataManager.WeatherCallback listener;

    private WeatherDataManager() {
    }

    public interface WeatherCallback {

        void onWeatherLoaded(JSONObject weather);

        void onHourlyLoaded(JSONArray hourly);

        void onError();

    }

    /**
     * Creates the instance on first use inside a lock on the class; later calls return the same
     * object.
     */
    public static WeatherDataManager getInstance() {

        if (instance == null) {
            synchronized (WeatherDataManager.class) {
                if (instance == null) {
                    instance = new WeatherDataManager();
                }
            }
        }

        return instance;
    }

    public void setListener(WeatherDataManager.WeatherCallback listener) {
        this.listener = listener;
    }

    // Both branches hand back the cached location weather as is.
    public JSONObject getLocationWeather() {
        // The result is null until a location reply has succeeded.
        Long lastRequestTime = requestTimes.get("requestWeatherByLocation");
        if (lastRequestTime == null || lastRequestTime > 0 && System.currentTimeMillis() - lastRequestTime >= cacheDurationMs) {
            return cachedLocationWeather;
        } else {
            if (cachedLocationWeather != null) {
                return cachedLocationWeather;
            } else {
                return null;
            }

        }
    }

    public Map<String, JSONArray> getHourlyWeatherCache() {
        return hourlyWeatherCache;
    }


    public void requestWeatherByLocation(double lon, double lat) {

        Long lastRequestTime = requestTimes.get("requestWeatherByLocation");
        // Skips when a request went out within the last hour. For example, sent at t=1,000,000 ms
        // and asked again at t=2,000,000 ms gives 1,000,000 < 3,600,000, so nothing is sent.
        if (lastRequestTime != null && lastRequestTime > 0 && System.currentTimeMillis() - lastRequestTime < cacheDurationMs) {
            return;
        }
        String app_key = HelprRequestCore.getApiKey("WEATHER_API_KEY");
        // Returning here happens before the timestamp is recorded, so a missing key causes no
        // throttling either.
        if (app_key == null) {
            return;
        }
        String requestURL = String.format("%s/weather/geo?&key=%s&lon=%s&lat=%s", baseUrl, app_key, String.valueOf(lon), String.valueOf(lat));
        Log.v("WeatherDataManager", "WeatherDataManager requestURL:" + requestURL);

        Long nowTime = System.currentTimeMillis();
        // Recorded before sending, so calls made while this request is in flight are throttled
        // too; LocationWeatherResponseHandler removes it on failure.
        requestTimes.put("requestWeatherByLocation", nowTime);


        FlurryAgent.logEvent("requestWeatherByLocation");
        Log.e("infos", "start request weather data");

        AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
        // The reply arrives later on the handler; this method returns at once.
        mAsyncHttpClient.get(requestURL, null, new LocationWeatherResponseHandler(this));
    }

    public boolean requestHourlyWeather(String cityName) {
        if (cityName == null || cityName.length() == 0) {
            return false;
        }

        // The prefix keeps the hourly timestamp separate from the one requestWeather stores under
        // the bare city name.
        String key = String.format("hourly_%s", cityName);
        Long lastRequestTime = requestTimes.get(key);
        if (lastRequestTime != null && lastRequestTime > 0 && System.currentTimeMillis() - lastRequestTime < cacheDurationMs) {
            return false;
        }

        String app_key = HelprRequestCore.getApiKey("WEATHER_API_KEY");
        String url = String.format("%s/weather/forecast3h.php?cityname=%s&key=%s", baseUrl, cityName, app_key);

        Long nowTime = System.currentTimeMillis();
        // Recorded before sending; HourlyWeatherResponseHandler removes it on failure so the city
        // can be retried within the hour.
        requestTimes.put(key, nowTime);

        FlurryAgent.logEvent("requestHourlyWeather_city");

        AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
        mAsyncHttpClient.get(url, null, new HourlyWeatherResponseHandler(this, cityName, key));

        return false;
    }


    /**
     * Unlike the other two requests, this one has no throttle check: it sends for every non-empty
     * name, and the timestamp it records is only removed by WeatherResponseHandler on failure.
     */
    public void requestWeather(String cityName) {
        if (cityName == null || cityName.length() == 0) {
            return;
        }
        // The key is the city name unchanged; WeatherResponseHandler also uses it as the
        // cityWeatherCache key.
        String key = String.format("%s", cityName);


        String app_key = HelprRequestCore.getApiKey("WEATHER_API_KEY");
        String url = String.format("%s/weather/index?cityname=%s&key=%s", baseUrl, cityName, app_key);

        Long nowTime = System.currentTimeMillis();
        requestTimes.put(key, nowTime);


        FlurryAgent.logEvent("requestWeather_city");
        AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
        mAsyncHttpClient.get(url, null, new WeatherResponseHandler(this, key));
    }

    /**
     * Splits a "low~high" string on "~", strips "℃" from both parts and appends "°", e.g.
     * "12℃~20℃" gives ["12°", "20°"]. Input without "~" yields one element, so temps[1] throws
     * ArrayIndexOutOfBoundsException; null input throws NullPointerException.
     */
    public static String[] parseTemperatureRange(String temp1) {
        String[] temps = temp1.split("~");
        String temp3 = temps[0];
        temp3 = temp3.replace("℃", "");
        temps[0] = temp3 + "°";
        String temp4 = temps[1];
        temp4 = temp4.replace("℃", "");
        temps[1] = temp4 + "°";

        return temps;
    }

    /**
     * Substring tests run in a fixed order and the first match wins: text containing both the
     * character mapped to snow and the one mapped to rain gives "weather/snow.png". With no match,
     * iconName stays empty and the path is "weather/.png".
     */
    public static String getWeatherIconPath(String weatherStr) {
        String iconName = "";
        if (weatherStr.contains("雪")) {
            iconName = "snow";
        } else if (weatherStr.contains("雾")) {
            iconName = "fog";
        } else if (weatherStr.contains("霾")) {
            iconName = "hazy";
        } else if (weatherStr.contains("雷")) {
            iconName = "tstorms";
        } else if (weatherStr.contains("雨")) {
            iconName = "rain";
        } else if (weatherStr.contains("云")) {
            iconName = "cloudy";
        } else if (weatherStr.contains("阴")) {
            iconName = "mostlycloudy";
        } else if (weatherStr.contains("晴")) {
            iconName = "clear";
        }

        String path = String.format("weather/%s.png", iconName);
        return path;
    }

    /**
     * Uses the same ordered tests as getWeatherIconPath but has no case for the character mapped
     * to mostlycloudy, so such text falls to the default; no match gives
     * "weather/bg/bg_normal.jpg".
     */
    public static String getWeatherBackgroundPath(String weatherStr) {
        String iconName = "bg_normal";
        if (weatherStr.contains("雪")) {
            iconName = "bg_snow";
        } else if (weatherStr.contains("雾")) {
            iconName = "bg_fog";
        } else if (weatherStr.contains("霾")) {
            iconName = "bg_haze";
        } else if (weatherStr.contains("雷")) {
            iconName = "bg_thunderstorm";
        } else if (weatherStr.contains("雨")) {
            iconName = "bg_rain";
        } else if (weatherStr.contains("云")) {
            iconName = "bg_cloudy";
        } else if (weatherStr.contains("晴")) {
            iconName = "bg_sunny";
        }

        String path = String.format("weather/bg/%s.jpg", iconName);
        return path;
    }

}
