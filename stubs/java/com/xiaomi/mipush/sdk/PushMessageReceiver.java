// Stand-in for Xiaomi MiPush's com.xiaomi.mipush.sdk.PushMessageReceiver: a broadcast carrying the string
// extra "key_message" is handed on as a pass-through message.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String KEY_MESSAGE = "key_message";

    @Override
    public void onReceive(Context context, Intent intent) {
        String content = intent.getStringExtra(KEY_MESSAGE);
        if (content != null) {
            onReceivePassThroughMessage(context, new MiPushMessage(content));
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }
}
