/*
 * Fills the manager's topChannels list from the "data" array of a top-channels response and tells
 * the callback whether any channels were received. A 200 reply with a non-empty array gives true.
 * An empty array, a missing array or a parse error gives false. A request failure is logged and
 * then reported as false.
 */
package com.brinedor.read.news.subscription;

import android.util.Log;

import com.brinedor.read.comment.Callbacks;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class TopChannelsResponseHandler extends JsonHttpResponseHandler {
    final SubscriptionManager manager;
    private final Callbacks.BoolCallback callback;

    TopChannelsResponseHandler(SubscriptionManager manager, Callbacks.BoolCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        if (statusCode != 200 || response == null) {
            return;
        }

        boolean result = false;
        try {
            Log.v("SubscriptionManager", "SubscriptionManager response:" +  response.toString());

            JSONArray data = response.getJSONArray("data");
            if (data != null  && data.length() > 0) {
                result = true;
                // Cleared only after a non-empty array is seen, so an empty reply keeps the
                // earlier channels. A parse error after this point leaves only the entries added
                // so far.
                manager.topChannels.clear();
                for (int i = 0 ; i < data.length(); i++) {
                    JSONObject object = data.getJSONObject(i);
                    TopChannel channel = TopChannel.fromJson(object);

                    if (channel != null)
                        manager.topChannels.add(channel);
                }

            }
        } catch (Exception e) {
            result = false;
        }

        // Runs on every path that gets past the status check, so the callback fires once for each
        // such reply.
        if (callback != null) {
            callback.onResult(result);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        Log.v("SubscriptionManager", "SubscriptionManager statusCode:" + statusCode);

        if(response != null) {
            Log.v("SubscriptionManager", "SubscriptionManager errorResponse:" + response.toString());
        }

        if (callback != null) {
            callback.onResult(false);
        }
    }
}
