package com.brinedor.read;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A new location or a change of network reloads the cities once the tabs exist; their callback
 * refreshes the news of the current page.
 */
class RefreshReceiver extends BroadcastReceiver {
    final NewsFragment fragment;

    RefreshReceiver(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (fragment.tabAdapter != null) {
            fragment.loadGroups();
        }
    }
}
