/*
 * Converts the response to a report request into a boolean callback: true for a success with
 * status 200, false for any failure. A success with another status calls nothing, and a null
 * callback is ignored.
 */
package com.brinedor.read.comment;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class ReportHandler extends JsonHttpResponseHandler {
    final ContentApi contentApi;
    private final Callbacks.BoolCallback callback;

    ReportHandler(ContentApi contentApi, Callbacks.BoolCallback callback) {
        this.contentApi = contentApi;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int retCode, Header[] headers, JSONObject response) {
        if (retCode == 200) {
            if (callback != null) callback.onResult(true);
        }
    }

    @Override
    public void onFailure(int retCode, Header[] headers, Throwable ex, JSONObject response) {
        if (callback != null) callback.onResult(false);
    }
}
