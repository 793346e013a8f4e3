/*
 * Answers whether this device is already registered by reading data.ifReg from the response and
 * passing it to an optional BoolCallback.
 */
package com.brinedor.read.comment;

import com.brinedor.read.comment.Callbacks.BoolCallback;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

import cn.trinea.android.common.util.JSONUtils;

class RegCheckHandler extends JsonHttpResponseHandler {
    final UserManager userManager;
    private final BoolCallback callback;

    RegCheckHandler(UserManager userManager, BoolCallback boolCallback) {
        this.userManager = userManager;
        this.callback = boolCallback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // False covers both "not registered" and "could not tell". A bad status, missing data, a
        // parse error or a transport failure all report false, so ChainedLoginCallback skips the
        // login in each of these cases.
        if (statusCode == 200 && response != null) {
            try {
                JSONObject tmpData = JSONUtils.getJSONObject(response, "data", (JSONObject) null);
                if (tmpData != null) {
                    // A missing ifReg key falls back to false.
                    boolean result = JSONUtils.getBoolean(tmpData, "ifReg", Boolean.valueOf(false));
                    if (this.callback != null) {
                        this.callback.onResult(result);
                    }
                } else if (this.callback != null) {
                    this.callback.onResult(false);
                }
            } catch (Exception exception) {
                if (this.callback != null) {
                    this.callback.onResult(false);
                }
            }
        } else if (this.callback != null) {
            this.callback.onResult(false);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        if (this.callback != null) {
            this.callback.onResult(false);
        }
    }
}
