/*
 * Parses one page of subscribed articles into the manager's shared subscribes list and reports
 * paging state back through the callback. The skip the handler was built with decides whether the
 * list starts fresh or grows. The callback receives the offset for the next page and the mixid
 * value from the response's meta object, which loadSubscribes sends back on the next request.
 */
package com.brinedor.read.news.subscription;

import cn.trinea.android.common.util.JSONUtils;

import com.brinedor.read.news.NewsItem;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class SubscribesResponseHandler extends JsonHttpResponseHandler {
    final SubscriptionManager manager;
    private final int skip;
    private final SubscriptionManager.SubscribesCallback callback;
    private final int channelId;

    SubscribesResponseHandler(SubscriptionManager manager, int skip, SubscriptionManager.SubscribesCallback callback, int channelId) {
        this.manager = manager;
        this.skip = skip;
        this.callback = callback;
        this.channelId = channelId;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            if (statusCode != 200 || response == null) {
                return;
            }

            JSONArray data = response.getJSONArray("data");
            if (data != null && data.length() > 0) {
                // Counts every array entry, including any for which NewsItem.fromJson returns null
                // and which is therefore not added.
                int mixCount = data.length();

                // A first page (skip 0) replaces the list, and later pages append to it.
                if (skip == 0) {
                    manager.subscribes = new ArrayList<NewsItem>();
                }

                for (int i = 0; i < data.length(); i++) {
                    JSONObject object = data.getJSONObject(i);
                    NewsItem newsItem = NewsItem.fromJson(object);
                    if (newsItem != null)
                        manager.subscribes.add(newsItem);
                }

                JSONObject meta = JSONUtils.getJSONObject(response, "meta", (JSONObject)null);
                long mixId = 0;
                if (meta != null) {
                    mixId = JSONUtils.getLong(meta, "mixid", 0L);
                }

                if (callback != null) {
                    // The next offset is skip plus the page size. For example, skip 20 with 10
                    // entries gives 30.
                    callback.onResult(true, channelId, skip + mixCount, mixId);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(false, channelId, 0, 0);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        if (callback != null) {
            callback.onResult(false, channelId, 0, 0);
        }
    }
}
