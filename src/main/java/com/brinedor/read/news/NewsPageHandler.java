/*
 * Parses one page of search results and reports it through SearchCallback with the page number,
 * the "mixid" cursor, the items and any keywords from the "meta" block. Every other outcome calls
 * onSearch(false, 0, 0, null, null). These include a non-200 status, an empty "data" array, a
 * parse error, a network failure, and a response that is an array or plain text rather than an
 * object.
 */
package com.brinedor.read.news;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class NewsPageHandler extends com.loopj.android.http.JsonHttpResponseHandler {
    final NewsFeedManager manager;
    private final NewsFeedManager.SearchCallback callback;
    private final int page;
    /**
     * Added to page when reporting, so the callback receives page plus baseIndex as the new page
     * number.
     */
    private final int baseIndex;
    NewsPageHandler(NewsFeedManager manager, NewsFeedManager.SearchCallback callback, int page, int baseIndex){
        this.manager = manager;
        this.callback=callback;
        this.page = page;
        this.baseIndex = baseIndex;
    }
    @Override
    public  void onSuccess(int statusCode, org.apache.http.Header[] headers, org.json.JSONObject jsonObject) {
        try {
            if (statusCode == 200 && jsonObject != null) {
                JSONArray data = jsonObject.getJSONArray("data");
                if (data != null && data.length() > 0) {
                    List<NewsItem> allinfos = new ArrayList<NewsItem>();
                    for (int i = 0; i < data.length(); i++) {
                        Object one = data.getJSONObject(i);
                        // Items that fromJson returns as null are dropped, so allinfos can be
                        // shorter than the data array.
                        NewsItem item = NewsItem.fromJson((JSONObject) one);
                        if (item != null) {
                            allinfos.add(item);
                        }
                    }
                    long lastid = 0;
                    List<String> hots = null;
                    // optJSONObject returns null when "meta" is missing, so the page is still reported.
                    JSONObject extra = jsonObject.optJSONObject("meta");
                    if (extra != null) {
                        // keywords and mixid are optional; a broken meta block is ignored
                        try {
                            JSONArray keywords = cn.trinea.android.common.util.JSONUtils.getJSONArray(extra, "keywords", (JSONArray) null);
                            // If a keyword entry fails later in this block, lastid keeps the value
                            // read here, while hots holds only the words added before the failure.
                            lastid = cn.trinea.android.common.util.JSONUtils.getLong(extra, "mixid", 0L);
                            if (keywords != null && keywords.length() > 0) {
                                hots = new ArrayList<String>();
                                for (int n = 0; n < keywords.length(); n++) {
                                    String w = keywords.getString(n);
                                    hots.add(w);
                                }
                            }
                        } catch (Exception ex) { }
                    }
                    if (callback != null) {
                        // With page 2 and baseIndex 1 the callback sees page 3; lastid is 0 and
                        // hots is null when meta provides none.
                        callback.onSearch(true, page+baseIndex, lastid, allinfos, hots);
                    }
                    return;
                }

            }
            // Reached for a non-200 status, a null body or an empty "data" array.
            if (callback!=null){
                callback.onSearch(false,0,0,null,null);
            }
        }
        catch (Exception ex){
            if (callback!=null){
                callback.onSearch(false,0,0,null,null);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, org.json.JSONObject jsonObject) {
        if (callback!=null){
            callback.onSearch(false,0,0,null,null);
        }
    }

    // A body that is not a JSON object is reported like any failed search.
    @Override
    public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, org.json.JSONArray jsonArray) {
        onFailure(statusCode, headers, throwable, (org.json.JSONObject) null);
    }

    @Override
    public void onFailure(int statusCode, org.apache.http.Header[] headers, String responseString, Throwable throwable) {
        onFailure(statusCode, headers, throwable, (org.json.JSONObject) null);
    }

    @Override
    public void onSuccess(int statusCode, org.apache.http.Header[] headers, org.json.JSONArray jsonArray) {
        // A successful response whose body is an array, not an object, is treated as a failure
        // with no throwable.
        onFailure(statusCode, headers, null, (org.json.JSONObject) null);
    }

    @Override
    public void onSuccess(int statusCode, org.apache.http.Header[] headers, String responseString) {
        // Plain text bodies take the same failure path.
        onFailure(statusCode, headers, null, (org.json.JSONObject) null);
    }
}
