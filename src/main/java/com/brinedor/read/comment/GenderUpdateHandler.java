/*
 * Reports the outcome of a gender update to an optional BoolCallback. The response body is
 * ignored.
 */
package com.brinedor.read.comment;

import android.util.Log;

import com.brinedor.read.comment.Callbacks.BoolCallback;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class GenderUpdateHandler extends JsonHttpResponseHandler {
    final UserManager userManager;
    private final BoolCallback callback;

    GenderUpdateHandler(UserManager userManager, BoolCallback boolCallback) {
        this.userManager = userManager;
        this.callback = boolCallback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject tmpResponse) {
        // Only status 200 counts as success, and any other status that reaches onSuccess reports
        // false. Nothing on the current user is changed by this handler.
        if (statusCode == 200) {
            if (this.callback != null) {
                this.callback.onResult(true);
            }
        } else if (this.callback != null) {
            this.callback.onResult(false);
        }
    }

    @Override
    public void onFailure(int statuscCode, Header[] headers, Throwable error, JSONObject tmpResponse) {
        Log.v("UserManager", "UserManager onFailure : statusCode: " + statuscCode);
        // A null callback is allowed; in that case the failure is only logged with its status.
        if (this.callback != null) {
            this.callback.onResult(false);
        }
    }
}
