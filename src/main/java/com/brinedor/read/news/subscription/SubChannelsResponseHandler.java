/*
 * Parses the sub-channel list for one parent channel, stores it in the manager's cache, then
 * signals the callback. Each entry of the JSON "data" array becomes a Channel. The list is sorted
 * with followed channels first and put into subChannelsCache under the parent id as text.
 */
package com.brinedor.read.news.subscription;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;

import com.brinedor.read.comment.Callbacks;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class SubChannelsResponseHandler extends JsonHttpResponseHandler {
    final SubscriptionManager manager;
    private final int parentId;
    private final Callbacks.BoolCallback callback;

    SubChannelsResponseHandler(SubscriptionManager manager, int parentId, Callbacks.BoolCallback callback) {
        this.manager = manager;
        this.parentId = parentId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        if (statusCode != 200 || response == null) {
            return;
        }

        try {
            // getJSONArray throws when "data" is missing or is not an array, and the catch below
            // then reports false.
            JSONArray data = response.getJSONArray("data");
            if (data != null && data.length() > 0) {
                ArrayList<Channel> subChannels = new ArrayList<Channel>();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject object = data.getJSONObject(i);
                    Channel channel = Channel.fromJson(object);

                    if (channel != null)
                        subChannels.add(channel);
                }

                // Collections.sort is stable, so channels keep their server order within the
                // followed group and within the unfollowed group.
                Collections.sort(subChannels, new FollowedFirstComparator(this));

                // For example, parentId 12 is stored under the key "12". A later load for the same
                // parent replaces the earlier list.
                manager.subChannelsCache.put(String.format("%d", parentId), subChannels);

                if (callback != null) {
                    callback.onResult(true);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(false);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        Log.v("SubscriptionManager", "SubscriptionManager onFailure : statusCode: " + statusCode);

        if (callback != null) {
            callback.onResult(false);
        }
    }
}
