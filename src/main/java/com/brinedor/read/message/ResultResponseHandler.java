package com.brinedor.read.message;

import cn.trinea.android.common.util.JSONUtils;

import com.brinedor.read.comment.Callbacks;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class ResultResponseHandler extends JsonHttpResponseHandler {
    private final Callbacks.BoolCallback callback;

    final MessageManager manager;


    ResultResponseHandler(MessageManager mgr, Callbacks.BoolCallback boolCallback) {
        this.manager = mgr;
        this.callback = boolCallback;
    }

    // 请求完成
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);

        if (statusCode == 200 && response != null) {
            if (JSONUtils.getInt(response, "code", 0) == 200) {
                callback.onResult(true);
            } else {
                callback.onResult(false);
            }
        }
    }

    // 请求失败
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        callback.onResult(false);
    }

}
