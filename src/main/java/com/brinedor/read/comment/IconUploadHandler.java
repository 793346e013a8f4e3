/*
 * Turns the response to an icon upload into the new picture address and delivers it as a string
 * through an optional StringCallback. Null stands for failure.
 */
package com.brinedor.read.comment;

import android.util.Log;

import com.brinedor.read.comment.Callbacks.StringCallback;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

import cn.trinea.android.common.util.JSONUtils;

class IconUploadHandler extends JsonHttpResponseHandler {
    final UserManager userManager;
    private final StringCallback callback;

    IconUploadHandler(UserManager userManager, StringCallback callback) {
        this.userManager = userManager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject tmpResponse) {
        // The address is read from data.pic. A missing pic key yields null through the JSONUtils
        // default. A missing data object makes getJSONObject throw, and the catch then reports
        // null.
        if (statusCode == 200 && tmpResponse != null) {
            try {
                String result = JSONUtils.getString(tmpResponse.getJSONObject("data"), "pic", (String) null);
                if (this.callback != null) {
                    this.callback.onResult(result);
                }
            } catch (Exception exception) {
                if (this.callback != null) {
                    this.callback.onResult(null);
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject errorResponse) {
        Log.v("UserManager", "UserManager onFailure : statusCode: " + statusCode);
        // Transport and server errors also report null, so callers only need to test the string
        // for null.
        if (this.callback != null) {
            this.callback.onResult(null);
        }
    }
}
