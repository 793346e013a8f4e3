/*
 * Handles the JSON reply for the channel list by rebuilding the manager's shared channel list from
 * the "data" array and reporting the outcome to the callback. A 200 reply with a body always calls
 * back, with true only for a non-empty array. A transport failure calls back with false, while a
 * non-200 success or null body calls back nothing.
 */
package com.brinedor.read.shopping;

import android.util.Log;

import com.brinedor.read.comment.Category;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class ChannelsResponseHandler extends JsonHttpResponseHandler {
    ChannelsResponseHandler(ShoppingManager manager, ShoppingManager.ChannelsCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        if (statusCode == 200) {
            if (response != null) {
                boolean success = false;
                try {
                    JSONArray arr = response.getJSONArray("data");
                    // An empty array leaves the current channels untouched and reports false; a
                    // missing "data" key throws and ends in the catch with the same result.
                    if (arr != null && arr.length() > 0) {
                        success = true;
                        // Clearing waits until a non-empty array has arrived, so a failed reload
                        // keeps the old list.
                        manager.channels.clear();
                        for (int i = 0; i < arr.length(); ++i) {
                            JSONObject obj = arr.getJSONObject(i);
                            Category cat = Category.fromJson(obj);
                            // Entries that Category.fromJson turns into null are skipped without
                            // affecting the success flag.
                            if (cat != null)
                                manager.channels.add(cat);
                        }
                    }
                } catch (Exception e) {
                    success = false;
                }
                if (callback != null) {
                    callback.onChannelsLoaded(success);
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        Log.v("ShoppingManager", "ShoppingManager onFailure : statusCode: " + statusCode);
        if (callback != null) {
            callback.onChannelsLoaded(false);
        }
    }

    final ShoppingManager manager;
    private final ShoppingManager.ChannelsCallback callback;
}
