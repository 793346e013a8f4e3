/*
 * Process-wide singleton that fetches air-quality data for a city and keeps parsed results keyed
 * by city name. fetchPm25 throttles requests per city: it records the request time before sending,
 * and PM25ResponseHandler removes that record on failure so a retry can go out at once. Results
 * reach a single shared listener, which each setListener call replaces.
 */
package com.brinedor.read.comment;

import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.brinedor.read.common.Prefs;
import com.brinedor.read.location.LocationManager;
import com.helpr.application.HelprRequestCore;
import com.loopj.android.http.AsyncHttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PM25Manager
{
  private static PM25Manager instance = null;
  PM25Listener listener = null;
  /**
   * 3600000 ms is one hour; a city is not requested again within that span of its last recorded
   * request.
   */
  private long cacheDurationMs = 3600000L;

  Map<String, Long> lastRequestTimes = new HashMap();
  public Map<String, AirQuality> results = new HashMap();
  public Map<String, JSONObject> rawResults = new HashMap();

  public static PM25Manager getInstance()
  {
    if (instance == null)
      synchronized (PM25Manager.class)
      {
        if (instance == null)
          instance = new PM25Manager();
      }

    return instance;
  }

  /**
   * Falls back from the located city name to the saved default city, then to the last selected
   * city; the result can still be an empty string.
   */
  public String getDefaultCity()
  {
    String city = LocationManager.getInstance().getLocationDetail().cityName;

    if ((city == null) || (city.length() == 0))
    {
      city = Prefs.getStringPref("PM25DefaultCity", "");
    }
    if ((city == null) || (city.length() == 0))
    {
      city = Prefs.getStringPref("lastPM25SelectedCity", "");
    }
    return city;
  }

  public void setListener(PM25Listener listener)
  {
    // Only one listener is kept, so a second caller replaces the first.
    this.listener = listener;
  }

  public void fetchPm25(String city)
  {
    // Example: city Beijing gives the key pm25_Beijing, so each city is throttled separately.
    String cacheKey = String.format("pm25_%s", new Object[] { city });

    Long lastRequestTime = (Long)this.lastRequestTimes.get(cacheKey);
    Log.v("PM25Manager", "PM25Manager" + "System.currentTimeMillis():" + System.currentTimeMillis());
    Log.v("PM25Manager", "PM25Manager" + "lastSuccessRequestTime:" + lastRequestTime);

    // request again only when there is no recent request for this city
    if ((lastRequestTime == null) || (lastRequestTime.doubleValue() <= 0.0D) || (System.currentTimeMillis() - lastRequestTime.longValue() >= this.cacheDurationMs))
    {
      String host = "http://web.juhe.cn:8080";
      String apiKey = HelprRequestCore.getApiKey("PM_API_KEY");
      // Without an API key nothing is sent and no time is recorded, so this call notifies no
      // listener.
      if (apiKey != null)
      {
        String url = String.format("%s/environment/air/pm?city=%s&key=%s", new Object[] { host, city, apiKey });

        FlurryAgent.logEvent("requestPM25_City");

        // The time is stored before the response arrives, so repeated calls during a pending
        // request are suppressed as well.
        Long now = Long.valueOf(System.currentTimeMillis());
        this.lastRequestTimes.put(cacheKey, now);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new PM25ResponseHandler(this, city, cacheKey));
      }
    }
  }

  /**
   * Callbacks come from the response handler; onFailure carries no reason for the failure.
   */
  public static abstract interface PM25Listener
  {
    public abstract void onSuccess(AirQuality airQuality);

    public abstract void onFailure();
  }
}
