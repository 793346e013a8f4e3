/*
 * Reports the outcome of saving the selected channels as a boolean: true for a 200 response with a
 * body, false otherwise or on failure; the response content is not read.
 */
package com.brinedor.read.news;

import com.brinedor.read.comment.Callbacks.BoolCallback;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 频道更新回调
 */
class UpdateChannelsHandler extends JsonHttpResponseHandler {
    final NewsFeedManager manager;
    private final BoolCallback callback;

    UpdateChannelsHandler(NewsFeedManager newsFeedManager, BoolCallback callback) {
        this.manager = newsFeedManager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        if (statusCode == 200 && response != null) {
            // callback is used without a null check, so updateChannels callers must pass one.
            callback.onResult(true);
        } else {
            callback.onResult(false);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        callback.onResult(false);
    }
}
