/*
 * Turns the reply to an add-subscription request into a single true or false for the caller's
 * callback. A reply counts as success only when the HTTP status is 200 and the JSON body's "code"
 * field is also 200. Any other code, or a transport failure reported through onFailure, yields
 * false.
 */
package com.brinedor.read.news.subscription;

import cn.trinea.android.common.util.JSONUtils;

import com.brinedor.read.comment.Callbacks;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class AddSubscriptionResponseHandler extends JsonHttpResponseHandler {
    final SubscriptionManager manager;
    private final Callbacks.BoolCallback callback;

    AddSubscriptionResponseHandler(SubscriptionManager manager, Callbacks.BoolCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        if (statusCode != 200 || response == null) {
            return;
        }

        // A body without a "code" field reads as 0, so it is reported as false.
        int code = JSONUtils.getInt(response, "code", 0);
        if (code == 200) {
            if (callback != null) {
                callback.onResult(true);
            }
        } else {
            if (callback != null) {
                callback.onResult(false);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        if (callback != null) {
            callback.onResult(false);
        }
    }
}
