/*
 * Turns the thread list's refresh broadcasts into calls on the fragment it was built with. The
 * match is by exact, case-sensitive action string.
 */
package com.brinedor.read.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Maps the list refresh broadcasts to fragment actions by their action string; unknown actions are
 * ignored.
 */
class ThreadListFragmentReceiver extends BroadcastReceiver {
    final ThreadListFragment fragment;

    ThreadListFragmentReceiver(ThreadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String msg = intent.getAction();
        // Every action that arrives is logged, including the ones no branch handles.
        Log.v("ThreadListFragment", "ThreadListFragment BroadcastReceiver onReceive flag:" + msg);
        // Adding a thread scrolls back to the top, while deleting one reloads the whole list.
        if (msg.equals("REFRESH_THREAD_LIST_AFTER_ADDING")) {
            fragment.refreshAndScrollToTop();
        } else if (msg.equals("REFRESH_THREAD_LIST_AFTER_DELETING")) {
            fragment.reload();
        } else if (msg.equals("REFRESH_THREAD_LIST_AFTER_LIKED")) {
            // Likes and comments both go through the same refresh handler, which is passed the
            // intent.
            fragment.onRefreshBroadcast(intent);
        } else if (msg.equals("REFRESH_THREAD_LIST_AFTER_COMMENTED")) {
            fragment.onRefreshBroadcast(intent);
        }
    }
}
