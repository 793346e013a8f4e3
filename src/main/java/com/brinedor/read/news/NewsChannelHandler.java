/*
 * Handles one page of a channel's news list. It parses the "data" array into items, stores them in
 * the manager's per-channel cache, and reports the next offset and the server's "mixid" to the
 * listener. Offset 0 starts a fresh list for the channel, and later offsets append to the list
 * already cached. A non-200 status, a null body, a parse error or a network failure ends in
 * onRefreshDone(false, channelId, 0, 0).
 */
package com.brinedor.read.news;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class NewsChannelHandler extends com.loopj.android.http.JsonHttpResponseHandler {
    final NewsFeedManager manager;
    private final int offset;
    private final int channelId;
    private final NewsFeedManager.RefreshListener callback;
    private final int pageSize;
    NewsChannelHandler(NewsFeedManager manager, int offset, int channelId, NewsFeedManager.RefreshListener callback, int pageSize){
        this.manager = manager;
        this.offset = offset; this.channelId = channelId; this.callback = callback;
        this.pageSize = pageSize;
    }
    @Override
    public  void onSuccess(int statusCode, org.apache.http.Header[] headers, org.json.JSONObject jsonObject) {
        if (statusCode == 200 && jsonObject != null) {
            try {
                JSONArray data = jsonObject.getJSONArray("data");
                if (data != null && data.length() > 0) {
                    ArrayList<NewsItem> allitems = null;
                    // A first page replaces the cached list with a new one, dropping earlier
                    // pages; later pages add to the list stored under the same channel id.
                    if (offset == 0) {
                        allitems = new ArrayList<NewsItem>();
                        manager.channelItems.put(channelId, allitems);
                    } else {
                        allitems = manager.channelItems.get(channelId);
                    }

                    for (int i = 0; i < data.length(); i++) {
                        Object one = data.getJSONObject(i);
                        NewsItem item = NewsItem.fromJson((JSONObject) one);
                        // Channel 102 keeps every parsed item; in all other channels items already
                        // marked read are left out.
                        if (item != null &&
                                ((!ReadedNewsManager.getInstance().isReaded(item.bigID) && channelId != 102) ||
                                        channelId == 102)) {
                            allitems.add(item);
                        }
                    }
                    JSONObject extra = cn.trinea.android.common.util.JSONUtils.getJSONObject(jsonObject, "meta", (JSONObject) null);
                    long id = 0;
                    if (extra != null) {
                        // Defaults to 0 when the meta block or its mixid is missing.
                        id = cn.trinea.android.common.util.JSONUtils.getLong(extra, "mixid", 0L);
                    }
                    if (callback != null) {
                        // The next offset adds the full page size, not the number of items kept:
                        // with offset 20 and pageSize 20 the listener gets 40 even if read items
                        // were skipped.
                        callback.onRefreshDone(true, channelId, offset + this.pageSize, id);
                    }
                    return;
                }
                // An empty "data" array is reported as a failure.
                if (callback != null) {
                    callback.onRefreshDone(false, channelId, 0, 0);
                }
            }
            catch (Exception ex){
                ex.printStackTrace();
                if (callback!=null){
                    callback.onRefreshDone(false,channelId,0,0);
                }
            }
        } else if (callback!=null){
            callback.onRefreshDone(false,channelId,0,0);
        }
    }

    @Override
    public void onFailure(int statusCode, org.apache.http.Header[] headers, java.lang.Throwable throwable, org.json.JSONObject jsonObject) {
        Log.v("NewsFeedManager", "NewsFeedManager onFailure : statusCode: " + statusCode);
        if (callback!=null){
            callback.onRefreshDone(false,channelId,0,0);
        }
    }
}
