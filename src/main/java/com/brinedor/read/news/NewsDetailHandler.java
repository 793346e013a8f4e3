/*
 * Turns an article detail response into a NewsDetail for the callback, passing null on network
 * failure or when parsing throws.
 */
package com.brinedor.read.news;

import org.json.JSONObject;

class NewsDetailHandler extends com.loopj.android.http.JsonHttpResponseHandler {
    final NewsFeedManager manager;
    private final NewsFeedManager.ArticleListCallback callback;
    NewsDetailHandler(NewsFeedManager manager, NewsFeedManager.ArticleListCallback callback){this.manager = manager;this.callback = callback;}
    @Override
    public void onSuccess(int statusCode, org.apache.http.Header[] headers, org.json.JSONObject jsonObject) {
        try {
            // A non-200 status or a null body returns without calling the callback.
            if (statusCode == 200 && jsonObject != null) {
                // getJSONObject throws when "data" is missing or not an object, and the catch
                // turns that into onList(null).
                JSONObject data = jsonObject.getJSONObject("data");
                if (data != null ) {
                    NewsDetail detail = NewsDetail.create(data);
                    if (callback!=null){
                        callback.onList(detail);
                    }
                }

            }
        } catch (Exception e) { if (callback!=null){ callback.onList(null); } }
    }

    @Override
    public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, org.json.JSONObject jsonObject) {
        if (callback!=null){
            callback.onList(null);
        }
    }
}
