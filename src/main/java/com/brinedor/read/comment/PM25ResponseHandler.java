/*
 * Finishes one air-quality request for PM25Manager. Success needs status 200 and a non-empty
 * result array; the first element is parsed into an AirQuality, stored under the city and passed
 * to the listener. Otherwise the manager's request time for the key is removed, so the next fetch
 * can go out at once, and the listener's onFailure is called.
 */
package com.brinedor.read.comment;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class PM25ResponseHandler extends JsonHttpResponseHandler
{

  @Override
public void onSuccess(int statusCode, Header[] headers, JSONObject response)
  {
    boolean bool = false;

    if ((statusCode == 200) && (response != null)) {
        JSONArray results;
        try
        {
            // getJSONArray throws when result is missing, which is treated the same as an empty
            // array.
            results = response.getJSONArray("result");
        }
        catch (Exception e)
        {
            results = null;
        }
        if ((results != null) && (results.length() > 0)) {
            // The flag is set before parsing, so a parse error or a null AirQuality keeps the
            // request time and calls neither listener method.
            bool = true;
            try
            {
                AirQuality  airQuality = AirQuality.parse(results.getJSONObject(0));
                if (airQuality != null) {
                    // Results are keyed by the plain city name, not by the pm25_ cache key.
                    manager.results.put(this.city, airQuality);
                    if (manager.listener != null) {
                        manager.listener.onSuccess(airQuality);
                    }
                }
            }
            catch (Exception e)
            {
                // the request still counts as answered
            }
        }
    }
    if (!bool) {
        manager.lastRequestTimes.remove(this.cacheKey);
        if (manager.listener != null) {
            manager.listener.onFailure();
        }
    }
    return;
  }

  @Override
public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
  {
	  // Removing the time lets the same city be requested again at once instead of waiting out the
	  // hour.
	  manager.lastRequestTimes.remove(this.cacheKey);
      if (manager.listener != null) {
          manager.listener.onFailure();
      }
      return;
  }

final PM25Manager manager;
private final String city;
private final String cacheKey;

PM25ResponseHandler(PM25Manager pm25Manager, String city, String cacheKey)
{
manager = pm25Manager;
this.city = city;
this.cacheKey = cacheKey;

}
}
