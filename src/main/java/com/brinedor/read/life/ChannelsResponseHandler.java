/*
 * Parses the channel-list reply into the shared LifeManager.channels list and reports the outcome
 * through a LifeManager.ChannelsCallback, which gets only a boolean. LifeManager.loadChannels
 * creates one handler per request, and the HTTP library then calls onSuccess or onFailure.
 */
package com.brinedor.read.life;

import android.util.Log;

import com.brinedor.read.comment.Category;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class ChannelsResponseHandler extends JsonHttpResponseHandler {
    final LifeManager manager;
    private final LifeManager.ChannelsCallback callback;

    ChannelsResponseHandler(LifeManager manager, LifeManager.ChannelsCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // Success
        if (statusCode == 200 && response != null) {
            Log.v("LifeManager", "LifeManager onSuccess : " + "response: " + response.toString());
            boolean status = false;

            try {
                JSONArray items = response.getJSONArray("data");
                // A missing or empty data array leaves the previous channels as they were and
                // reports false; only a non-empty array replaces the list.
                if (items != null && items.length() > 0) {
                    status = true;

                    // clean up
                    this.manager.channels.clear();

                    // parse
                    int len = items.length();
                    for (int i = 0; i < len; ++i) {
                        JSONObject item = items.getJSONObject(i);
                        // Entries for which Category.fromJson returns null are skipped, so the
                        // list can be shorter than the array.
                        Category cat = Category.fromJson(item);
                        if (cat != null) {
                            this.manager.channels.add(cat);
                        }
                    }
                }
            }
            catch (Exception ex) {
                // A parse error partway through reports false, but the channels added after the
                // clear stay in the list.
                status = false;
            }

            // prepare next
            if (callback != null) {
                // Reached only for status 200 with a body; any other reply delivered to onSuccess
                // calls no callback at all.
                callback.onChannelsLoaded(status);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
        Log.v("LifeManager", "LifeManager onFailure : " + "statusCode: " + statusCode);

        if (callback != null) {
            callback.onChannelsLoaded(false);
        }
    }

}
