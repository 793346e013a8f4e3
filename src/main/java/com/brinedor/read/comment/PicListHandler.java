/*
 * Delivers the picture addresses found in a response to a PostManager.PicMatchCallback, with null
 * meaning none found or failure.
 */
package com.brinedor.read.comment;

import android.util.Log;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

import cn.trinea.android.common.util.JSONUtils;

class PicListHandler extends com.loopj.android.http.JsonHttpResponseHandler {
    final PostManager owner;
    private final PostManager.PicMatchCallback callback;

    PicListHandler(PostManager owner, PostManager.PicMatchCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // A non-200 status or an empty body triggers no callback here. A non-empty data object
        // yields its pics list, while an empty data object reports null.
        if (statusCode == 200 && response != null) {
            try {
                JSONObject data = response.getJSONObject("data");
                if (data != null && data.length() > 0) {
                    // JSONUtils returns the given default, null, when pics is absent. Any
                    // exception raised from here on is caught below and reported as null.
                    List<String> picList = JSONUtils.getStringList(data, "pics", (List) null);
                    Log.v("ThreadManager", "ThreadManager array:" + picList.toString());
                    if (this.callback != null) {
                        this.callback.onResult(picList);
                    }
                } else if (this.callback != null) {
                    this.callback.onResult(null);
                }
            } catch (Exception exception) {
                if (this.callback != null) {
                    this.callback.onResult(null);
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        if (this.callback != null) {
            this.callback.onResult(null);
        }
    }
}
