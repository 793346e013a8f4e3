/*
 * Loads the category order list. Each entry of the response's "data" array is parsed into a City
 * and added to the manager's cateOrderList, and the callback learns whether the load worked.
 */
package com.brinedor.read.news;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brinedor.read.comment.Callbacks;
import com.brinedor.read.comment.City;

class NewsFeedListHandler extends com.loopj.android.http.JsonHttpResponseHandler {
    final NewsFeedManager manager;
    private final Callbacks.BoolCallback callback;
    NewsFeedListHandler(NewsFeedManager manager, Callbacks.BoolCallback callback){this.manager=manager; this.callback= callback;}
    @Override
    public  void onSuccess(int statusCode, org.apache.http.Header[] headers, org.json.JSONObject jsonObject) {
        if (statusCode == 200 && jsonObject != null) {
            boolean isSucess = false;
            try {
                JSONArray data = jsonObject.getJSONArray("data");
                if (data != null && data.length() > 0) {
                    isSucess = true;
                    // Cleared only once a non-empty array has arrived, so an empty response keeps
                    // the previous order; an exception partway through leaves just the entries
                    // added before it.
                    manager.cateOrderList.clear();
                    for (int n = 0; n < data.length(); n++) {
                        JSONObject item = data.getJSONObject(n);
                        City city = City.fromJson(item);
                        if (city != null) {
                            manager.cateOrderList.add(city);
                        }
                    }
                }
                else{
                    isSucess = false;
                }
            } catch (Exception e) {
                isSucess = false;
            }

            // A non-200 status or a null body skips this block, so the callback is not called in
            // that case.
            if (callback!=null){
                callback.onResult(isSucess);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, org.apache.http.Header[] headers, java.lang.Throwable throwable, org.json.JSONObject jsonObject) {
        Log.v("NewsFeedManager", "NewsFeedManager onFailure : statusCode: " + statusCode);
        if (callback!=null){
            callback.onResult(false);
        }
    }
}
