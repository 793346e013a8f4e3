/*
 * Broadcast receiver for a ThreadListActivity: an added thread triggers refresh and a deleted
 * thread triggers reload, while any other action is only logged.
 */
package com.brinedor.read.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class ThreadListReceiver extends BroadcastReceiver {
    final ThreadListActivity activity;

    ThreadListReceiver(ThreadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String flag = intent.getAction();

        Log.v("ThreadListActivity", "ThreadListActivity BroadcastReceiver onReceive flag:" + flag);

        // Actions other than these two fall through with no effect beyond the log line.
        if (flag.equals("REFRESH_THREAD_LIST_AFTER_ADDING")) {
            activity.refresh();
        } else if (flag.equals("REFRESH_THREAD_LIST_AFTER_DELETING")) {
            activity.reload();
        }
    }
}
