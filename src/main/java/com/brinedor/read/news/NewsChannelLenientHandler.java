/*
 * Works like the channel page handler, filling the manager's per-channel cache and reporting the
 * next offset and "mixid". Unlike that handler, it also keeps already-read items for channel 104.
 * Its try block wraps the status check too, so every failure path, including a non-200 status,
 * goes through the same onRefreshDone(false, channelId, 0, 0) call.
 */
package com.brinedor.read.news;

import android.util.Log;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class NewsChannelLenientHandler extends com.loopj.android.http.JsonHttpResponseHandler {
    final NewsFeedManager manager;
    private final int offset;
    private final int channelId;
    private final NewsFeedManager.RefreshListener callback;
    private final int pageSize;
    NewsChannelLenientHandler(NewsFeedManager manager, int offset, int channelId, NewsFeedManager.RefreshListener callback, int pageSize){
        this.manager = manager;
        this.offset = offset; this.channelId = channelId; this.callback = callback;
        this.pageSize = pageSize;
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, org.json.JSONObject jsonObject) {
        try {
            if (statusCode == 200 && jsonObject != null) {
                JSONArray data = jsonObject.getJSONArray("data");
                if (data != null && data.length() > 0) {
                    ArrayList<NewsItem> allitems = null;
                    // Offset 0 puts a new empty list in the cache for this channel; other offsets
                    // append to whatever list is already stored there.
                    if (offset == 0) {
                        allitems = new ArrayList<NewsItem>();
                        manager.channelItems.put(channelId, allitems);
                    } else {
                        allitems = manager.channelItems.get(channelId);
                    }

                    for (int i = 0; i < data.length(); i++) {
                        Object one = data.getJSONObject(i);
                        NewsItem item = NewsItem.fromJson((JSONObject)one);
                        // Read items are dropped except in channels 102 and 104, where every
                        // non-null item is kept.
                        if (item != null && ((!ReadedNewsManager.getInstance().isReaded(item.bigID) && channelId!=102) || channelId==102||channelId==104)) {
                            allitems.add(item);
                        }
                    }
                    JSONObject extra = cn.trinea.android.common.util.JSONUtils.getJSONObject(jsonObject, "meta", (JSONObject)null);
                    long id = 0;
                    if (extra!=null){
                        id = cn.trinea.android.common.util.JSONUtils.getLong(extra,"mixid",0L);
                    }
                    if (callback!=null){
                        // Reports offset plus page size as the next offset, so 0 plus 20 gives 20,
                        // however many items were filtered out.
                        callback.onRefreshDone(true,channelId,offset+this.pageSize,id);
                    }
                    return;
                }

            }
            // Reached when the status is not 200, the body is null or "data" is empty.
            if (callback!=null){
                callback.onRefreshDone(false,channelId,0,0);
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
            if (callback!=null){
                callback.onRefreshDone(false,channelId,0,0);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, org.json.JSONObject jsonObject) {
        Log.v("NewsFeedManager", "NewsFeedManager onFailure : statusCode: " + statusCode);
        if (callback!=null){
            callback.onRefreshDone(false,channelId,0,0);
        }
    }
}
