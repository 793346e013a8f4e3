/*
 * Moves the arrival of a MiPush pass-through message onto the application's handler. The handler
 * then sends one local broadcast, and the main screen reacts to it by fetching the unread counts.
 * Nothing is parsed from the push content here beyond logging it and sending it on.
 */
package com.brinedor.read.message;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.brinedor.read.ReadApplication;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * MiPush receiver: a pass-through message (new messages for the user) goes to the application's
 * handler, which tells the main screen to fetch the unread counts.
 */
public class XMMessageReceiver extends PushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Log.v("XMMessageReceiver", "onReceivePassThroughMessage: " + message.getContent());
        XMMessageHandler handler = ReadApplication.getXmMessageHandler();
        // A push that comes before the application has made its handler is dropped, with only the
        // log line above.
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, 0, message.getContent()));
        }
    }

    /**
     * Built without a Looper, so it runs on the looper of the thread that creates it.
     */
    public static class XMMessageHandler extends Handler {
        private final Context context;

        public XMMessageHandler(Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            // The broadcast carries no extras, so the same refresh follows whatever the message
            // held.
            context.sendBroadcast(new Intent("REMOTE_NOTIFICATION_UNREAD_MESSAGES"));
        }
    }
}
