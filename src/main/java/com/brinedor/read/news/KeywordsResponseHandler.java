/*
 * Parses a hot-words response, reading the strings in the "list" array under "data" and handing
 * them to the callback. Network failures and parse errors report false with a null list.
 */
package com.brinedor.read.news;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class KeywordsResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
    final NewsFeedManager manager;
    private final NewsFeedManager.HotWordsCallback callback;
    KeywordsResponseHandler(NewsFeedManager manager,NewsFeedManager.HotWordsCallback callback){this.manager = manager;this.callback = callback;}
    @Override
    public void onSuccess(int statusCode, org.apache.http.Header[] headers, org.json.JSONObject jsonObject) {
        try {
            if (statusCode == 200 && jsonObject != null) {
                JSONObject data = jsonObject.getJSONObject("data");
                // When "data" is empty or "list" has no entries, the method returns without
                // calling the callback; a non-200 status or a null body does the same.
                if (data!=null&&data.length()>0){
                    JSONArray listData = data.getJSONArray("list");
                    if (listData!=null && listData.length()>0) {
                        List<String> hotwords = new ArrayList<String>();
                        for (int n=0;n<listData.length();n++){
                            // Each element is cast to String; a number or object in the list
                            // throws ClassCastException, which the catch below turns into a false
                            // result.
                            hotwords.add((String)listData.get(n));
                        }
                        callback.onHotWords(true,hotwords);
                        return;
                    }

                }
            }
        } catch (Exception ex) {
            callback.onHotWords(false,null);
        }
    }

    @Override
    public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, org.json.JSONObject jsonObject) {
        callback.onHotWords(false,null);
    }
}
