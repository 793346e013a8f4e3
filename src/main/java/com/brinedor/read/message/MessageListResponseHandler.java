package com.brinedor.read.message;

import android.util.Log;

import cn.trinea.android.common.util.JSONUtils;

import com.brinedor.read.comment.Callbacks;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class MessageListResponseHandler extends JsonHttpResponseHandler {

    final String cacheKey;

    final int offset;
    final Callbacks.StatusCallback listener;

    final int baseOffset;

    final MessageManager manager;


    MessageListResponseHandler(MessageManager mgr, String srcType, int offset, Callbacks.StatusCallback listener, int baseOffset) {
        this.manager = mgr;
        this.cacheKey = srcType;

        this.offset = offset;
        this.listener = listener;
        this.baseOffset = baseOffset;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

        try {

            if (statusCode == 200 && response != null) {
                JSONArray data = response.getJSONArray("data");
                if (data != null && data.length() > 0) {


                    ArrayList<Message> srcNotifications = manager.notificationsByType.get(cacheKey);
                    if (srcNotifications == null) {
                        srcNotifications = new ArrayList<Message>();
                        manager.notificationsByType.put(cacheKey, srcNotifications);
                    }

                    if (offset == 0)
                        srcNotifications.clear();

                    Message notif = null;
                    int num = data.length();
                    for (int i = 0; i < num; i++) {

                        notif = Message.fromJson(data.getJSONObject(i));
                        if (notif != null) {
                            srcNotifications.add(notif);
                        }

                    }

                    String nextMixId = "0";
                    JSONObject meta = JSONUtils.getJSONObject(response, "meta", (JSONObject) null);
                    if (meta != null) {
                        nextMixId = String.valueOf(JSONUtils.getLong(meta, "mixid", 0L));
                    }

                    if (listener != null) {
                        listener.onResult(true, baseOffset + offset, Long.parseLong(nextMixId));
                    }

                } else {
                    // 已经获取完了

                    if (listener != null) {
                        listener.onResult(false, 0, 0);
                    }
                }
            }

        } catch (Exception e) {

            e.printStackTrace();

            if (listener != null) {
                listener.onResult(false, 0, 0);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

        Log.v("MessageManager", "MessageManager onFailure : statusCode: " + statusCode);

        if (listener != null) {
            listener.onResult(false, 0, 0);
        }

    }

}
