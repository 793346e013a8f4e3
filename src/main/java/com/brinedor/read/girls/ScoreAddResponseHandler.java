/*
 * Turns the score submission response into a yes or no for the caller: success only when the
 * body's code field equals 200.
 */
package com.brinedor.read.girls;

import com.brinedor.read.comment.Callbacks;
import com.brinedor.json.JsonFieldUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class ScoreAddResponseHandler extends JsonHttpResponseHandler {
    final GirlsManager manager;
    private final Callbacks.BoolCallback callback;

    ScoreAddResponseHandler(GirlsManager manager, Callbacks.BoolCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);

        if (response != null) {
            int resultCode = JsonFieldUtils.getInt(response, "code");
            // The HTTP status is not checked here; a null body, or a body whose code is not 200,
            // reports false.
            if (resultCode == 200) {
                callback.onResult(true);
                return;
            }
        }

        callback.onResult(false);
    }

    @Override
    public void onFailure(
            int statusCode,
            Header[] headers,
            Throwable throwable,
            JSONObject errorResponse) {
        // Request failures report false after the base class has handled them.
        super.onFailure(statusCode, headers, throwable, errorResponse);
        callback.onResult(false);
    }
}
