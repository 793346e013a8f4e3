/*
 * Receives broadcasts for the main activity and routes them by action string. A remote
 * unread-messages action updates the unread messages, a local refresh action refreshes the tabs'
 * unread marks, and a tab news arrow action is matched but has no effect.
 */
package com.brinedor.read;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

// 主界面广播
class MainBroadcastReceiver extends BroadcastReceiver {
    // 本类对应的Activity
    final MainActivity activity;

    MainBroadcastReceiver(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Logged before dispatch, so every received action shows in the verbose log, including
        // ones no branch matches.
        String action = intent.getAction();
        Log.v("MainActivity",
                "MainActivity BroadcastReceiver onReceive flag:" + action);
        // This action must match exactly, including case; the other two are compared with
        // equalsIgnoreCase.
        if (action.equals("REMOTE_NOTIFICATION_UNREAD_MESSAGES")) {
            activity.updateUnreadMessages();

        } else if (action.equalsIgnoreCase("REFRESH_NOTIFICATION_UNREAD_MESSAGES_LOCAL")) {
            Log.v("MainActivity", "MainActivity BroadcastReceiver refreshTabsUnread");
            activity.refreshTabsUnread();
        } else if (action.equalsIgnoreCase("REFRESH_TAB_NEWS_ARROW_NOTIFICATION")) {
        }
    }
}
