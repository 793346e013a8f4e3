/*
 * Receives the response to a view-batch upload and only defers to the base handler; the result is
 * not checked, and since flushViews already cleared the batch, these ids are not sent again.
 */
package com.brinedor.read.news;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 上报浏览记录的回调
 */
class ViewRecordHandler extends JsonHttpResponseHandler {
    final NewsFeedManager manager;

    ViewRecordHandler(NewsFeedManager newsFeedManager) {
        this.manager = newsFeedManager;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
    }
}
