package com.brinedor.read.message;

import android.util.Log;

import cn.trinea.android.common.util.JSONUtils;

import com.brinedor.read.comment.Callbacks;
import com.brinedor.read.comment.TabMapper;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.Iterator;

import org.apache.http.Header;
import org.json.JSONObject;

class GlobalMessageResponseHandler extends JsonHttpResponseHandler {

    private final Callbacks.BoolCallback callback;

    final MessageManager manager;


    GlobalMessageResponseHandler(MessageManager mgr, Callbacks.BoolCallback boolCallback) {
        this.manager = mgr;
        this.callback = boolCallback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

        Log.v("MessageManager", "MessageManager requestGlobalMessage response: " + response);

        boolean result = false;

        if (statusCode == 200 && response != null) {
            try {
                JSONObject data = response.getJSONObject("data");
                if (data == null || data.length() <= 0) {
                    result = false;
                } else {

                    manager.unreadCounts.clear();
                    manager.unreadCount = 0;

                    int count = 0;
                    JSONObject listMsgCounts = JSONUtils.getJSONObject(data, "list", (JSONObject) null);
                    if (listMsgCounts != null) {
                        Iterator keys = listMsgCounts.keys();
                        while (keys.hasNext()) {
                            String key = keys.next().toString();
                            String table = TabMapper.getTabName(key);
                            count = JSONUtils.getInt(listMsgCounts, key, 0);
                            manager.unreadCount += count;

                            // 累加的

                            if (manager.unreadCounts.get(table) != null) {
                                count += manager.unreadCounts.get(table);
                            }

                            manager.unreadCounts.put(table, count);
                        }
                    }

                    result = true;
                }
            } catch (Exception e) {

            }

            if (callback != null) {
                callback.onResult(result);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

        Log.v("MessageManager", "MessageManager onFailure : statusCode: " + statusCode);

        if (callback != null) {
            callback.onResult(false);
        }

    }

}
