/*
 * Fetches and caches constellation fortunes by range and index. loadFortune records the latest
 * request on the loader, answers from ConstelltionRecords when the record is already loaded, and
 * otherwise sends an asynchronous GET. The handler for that GET gets a fresh request loader whose
 * owner points back here. parseResponse runs on that request copy and dispatches to owner.callback
 * as it is when the response arrives, so whichever callback was set last receives the result.
 */
package com.brinedor.read.constelltion;

import cn.trinea.android.common.util.JSONUtils;

import com.flurry.android.FlurryAgent;
import com.brinedor.json.JsonFieldUtils;
import com.helpr.application.HelprRequestCore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one constellation's fortune for one range. Cached records are served directly; otherwise
 * it fetches and parses JSON. Each request keeps its own type and index, and only the latest
 * request fires the callback.
 */
public class FortuneDataLoader {
	/**
	 * On the owner, these hold the type and index of the latest loadFortune call; on a request
	 * copy, they hold that one request's values.
	 */
	private String dateType;
	private int constellationIndex;
	/**
	 * Read only when a result is delivered, so replacing it while a fetch is in flight sends that
	 * result to the new callback.
	 */
	private FortuneLoadCallback callback;
	/**
	 * Set only on request copies; parseResponse uses it to reach the latest request and the
	 * current callback.
	 */
	private FortuneDataLoader owner;
	public void setCallback(FortuneLoadCallback callback) {
		this.callback = callback;
	}
	public void loadFortune(String type, int constellationIndex) {
		// These fields mark the latest request. Each network request parses into its own copy of
		// the type and index.
		this.dateType = type;
		this.constellationIndex = constellationIndex;
		ConstelltionItem item = ConstelltionRecords.findOrCreate(constellationIndex);
		// A cache hit returns early only when a callback is set; with callback null the code falls
		// through to a fetch. A type key other than the five listed also always goes to a fetch.
		if(type.equals("today") && item.todayLoaded) {
			if(callback != null) {
				callback.onTodayLoaded(item, item.todaySummary);
				return;
			}
		} else if(type.equals("tomorrow") && item.tomorrowLoaded) {
			if(callback != null) {
				callback.onTomorrowLoaded(item, item.tomorrowSummary);
				return;
			}
		} else if(type.equals("week") && item.weekLoaded) {
			if(callback != null) {
				callback.onWeekLoaded(item);
				return;
			}
		} else if(type.equals("month") && item.monthLoaded) {
			if(callback != null) {
				callback.onMonthLoaded(item);
				return;
			}
		} else if(type.equals("year") && item.yearLoaded) {
			if(callback != null) {
				callback.onYearLoaded(item);
				return;
			}
		}
		// Without a key, no request is sent and no callback fires.
		String urlPrefix = HelprRequestCore.getApiKey("CONSTELLATION_API_KEY");
		if(urlPrefix != null) {
			// constellationIndex indexes ConstelltionData.names, so it must fall within that
			// array.
			String url = String.format("http://web.juhe.cn:8080/constellation/getAll?consName=%s&type=%s&key=%s",
                    ConstelltionData.names[constellationIndex],
                    type,
                    urlPrefix);
            // One analytics event is logged per network request, not per cache hit.
            FlurryAgent.logEvent("RequestConstelltionData");
            // A separate loader for each request keeps its type and index fixed while the owner's
            // fields move on to newer requests.
            FortuneDataLoader request = new FortuneDataLoader();
            request.dateType = type;
            request.constellationIndex = constellationIndex;
            request.owner = this;
            // ConstelltionJsonHandler receives the request copy rather than this loader.
            new com.loopj.android.http.AsyncHttpClient().get(null, url, new ConstelltionJsonHandler(request));
		}
	}
	
	/**
	 * Runs on a request's copy: stores the response in the cached record for the request's type and
	 * index, saves it, then calls back with the same type if the owner's latest request matches. A
	 * type not listed gets no fields stored, but the record is still saved.
	 */
	void parseResponse(JSONObject json) {
		// Only today and tomorrow assign this; it is passed as the content argument to their
		// callbacks.
		String resultsString = "";
		ConstelltionItem item = ConstelltionRecords.findOrCreate(constellationIndex);
		if (dateType.equals("today") || dateType.equals("tomorrow")) {

			String all = JSONUtils.getString(json, "all", "");
			String qFriend = JSONUtils.getString(json, "QFriend", "");
			String number = JSONUtils.getString(json, "number", "");
			String color = JSONUtils.getString(json, "color", "");
			int health_value = 0;
			String health = JSONUtils.getString(json, "health", "");

			// Percent fields are cut at the first %, so health 85% gives 85. Empty or non-numeric
			// text makes valueOf throw, and the value stays 0.
			String health_first = health.split("%")[0];
			try {

				health_value = Integer.valueOf(health_first);
			} catch (Exception e) {
			}

			String love = JSONUtils.getString(json, "love", "");
			int love_value = 0;
			String love_first = love.split("%")[0];
			try {

				love_value = Integer.valueOf(love_first);
			} catch (Exception e) {
			}

			String money = JSONUtils.getString(json, "money", "");
			int money_value = 0;
			String money_first = money.split("%")[0];
            try{

                money_value = Integer.valueOf(money_first);
            }catch (Exception e){
            }

            // the summary index is read from the health field as well
            int summary_value = 0;
            String summary_first = health.split("%")[0];
            try{
                summary_value = Integer.valueOf(summary_first);
            }catch (Exception e){
            }

            String summary = JSONUtils.getString(json, "summary", "");
            resultsString = summary;


            // Today and tomorrow share the parsing above and differ only in which record fields
            // receive it.
            if(dateType.equals("today")) {
            	item.todayLoaded = true;
            	item.todayAll = all;
            	item.todayColor = color;
            	item.todayHealth = health_value;
            	item.todayLove = love_value;
            	item.todayMoney = money_value;
                item.todayQFriend = qFriend;
                item.todayNumber = number;
                item.todaySummaryValue = summary_value;
                item.todaySummary = summary;
            } else if(dateType.equals("tomorrow")) {
            	item.tomorrowLoaded = true;
            	item.tomorrowAll = all;
            	item.tomorrowColor = color;
            	item.tomorrowHealth = health_value;
            	item.tomorrowLove = love_value;
            	item.tomorrowMoney = money_value;
                item.tomorrowQFriend = qFriend;
                item.tomorrowNumber = number;
                item.tomorrowSummaryValue = summary_value;
                item.tomorrowSummary = summary;
            }
		}else if(dateType.equals("week")) {
            String date = JSONUtils.getString(json, "date", "");
            String weekth = JSONUtils.getString(json, "weekth", "");
            String health = JSONUtils.getString(json, "health", "");
            String love = JSONUtils.getString(json, "love", "");
            String money = JSONUtils.getString(json, "money", "");


          String job = JSONUtils.getString(json, "job", "");
          String work = JSONUtils.getString(json, "work", "");
          // The week summary is stored as an empty string, since no response field is read for it.
          String summary = "";
          item.weekLoaded = true;
          item.weekDate = date;
          item.weekth = weekth;
          item.weekHealth = health;
          item.weekLove = love;
          item.weekMoney = money;
          item.weekJob = job;
          item.weekWork = work;
          item.weekSummary= summary;
	  } else if(dateType.equals("month")) {
		  String date = JSONUtils.getString(json, "date", "");
		  String monthth = JSONUtils.getString(json, "month", "");
		  String all = JSONUtils.getString(json, "all", "");
		  String health = JSONUtils.getString(json, "health", "");
		  String love = JSONUtils.getString(json, "love", "");
		  String money = JSONUtils.getString(json, "money", "");

		String job = JSONUtils.getString(json, "job", "");
		String work = JSONUtils.getString(json, "work", "");
        String happyMagic = JSONUtils.getString(json, "happyMagic", "");
        String summary = "";
		  item.monthLoaded = true;
		  item.monthDate = date;
		  item.month = monthth;
		  item.monthAll = all;
		  item.monthHealth = health;
		  item.monthLove = love;
		  item.monthMoney = money;
		  item.monthJob = job;
		  item.monthWork = work;
          item.monthHappyMagic = happyMagic;
		  item.monthSummary= summary;
	  } else if (dateType.equals("year")) {
		  String date = JSONUtils.getString(json, "date", "");
		  String year = JSONUtils.getString(json, "year", "");

		  String health = JSONUtils.getString(json, "health", "");
		  String love = JSONUtils.getString(json, "love", "");
          String finance = JSONUtils.getString(json, "finance", "");
          String career = JSONUtils.getString(json, "career", "");
		  String future = JSONUtils.getString(json, "future", "");

			  JSONObject mima;
			  String mima_info = null;
			  String mima_text = null;
			  // A missing or non-object mima entry throws JSONException, which is printed, and
			  // info and text are then stored as null.
			  try {
				  mima = json.getJSONObject("mima");
				  mima_info = JsonFieldUtils.getString(mima, "info");
				  mima_text = JsonFieldUtils.getString(mima, "text");
			  } catch (JSONException e) {
				  e.printStackTrace();
			  }
		  item.yearLoaded = true;
        item.yearMimaInfo = mima_info;
        item.yearMimaText = mima_text;
		item.year = year;
		item.yearDate = date;
        item.yearHealth = health;
        item.yearLove = love;
        item.yearFinance = finance;
        item.yearCareer = career;
        item.yearFuture = future;
        item.yearSummary = "";
      }

	  // The record is saved before the latest-request check, so a response that is no longer
	  // current still updates the cache for later hits.
	  ConstelltionRecords.saveRecord(item);
	  // Example: week for index 3 is requested, then today for index 3 before the first reply
	  // returns. The week response is cached but not delivered, because owner.dateType is now
	  // today.
	  if(owner.callback != null && dateType.equals(owner.dateType)
			  && constellationIndex == owner.constellationIndex) {
		  if(dateType.equals("today")) {
			  owner.callback.onTodayLoaded(item, resultsString);
		  } else if(dateType.equals("tomorrow")) {
			  owner.callback.onTomorrowLoaded(item, resultsString);
		  } else if (dateType.equals("week")) {
			  owner.callback.onWeekLoaded(item);
		  } else if (dateType.equals("month")) {
			  owner.callback.onMonthLoaded(item);
		  } else if (dateType.equals("year")) {
			  owner.callback.onYearLoaded(item);
		  }
	  }
	}
	
	/**
	 * Exactly one method fires per delivered result, chosen by the range key.
	 */
	public interface FortuneLoadCallback {
		void onTodayLoaded(ConstelltionItem item, String content);
		void onTomorrowLoaded(ConstelltionItem item, String content);
		void onWeekLoaded(ConstelltionItem item);
		void onMonthLoaded(ConstelltionItem item);
		void onYearLoaded(ConstelltionItem item);
	}
}
