/*
 * Maps the response to a delete-comment request onto a boolean callback. It reports true only for
 * a successful response with status 200, and false for any other successful status and for every
 * failure. A null callback is skipped in each branch.
 */
package com.brinedor.read.comment;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class CommentDeleteHandler extends JsonHttpResponseHandler {
    final ContentApi contentApi;
    private final Callbacks.BoolCallback callback;

    CommentDeleteHandler(ContentApi contentApi, Callbacks.BoolCallback callback) {
        this.contentApi = contentApi;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int retCode, Header[] headers, JSONObject response) {
        if (retCode == 200) {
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
    public void onFailure(int retCode, Header[] headers, Throwable ex, JSONObject response) {
        if (callback != null) callback.onResult(false);
    }
}
