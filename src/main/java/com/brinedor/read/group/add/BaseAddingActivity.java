/*
 * Base for the adding activities: sendRefreshBroadcast sends an implicit broadcast with one fixed
 * action string, and the publish callbacks call it after a successful post.
 */
package com.brinedor.read.group.add;

import android.content.Intent;

import com.brinedor.read.BaseGestureActivity;

public class BaseAddingActivity extends BaseGestureActivity {
    protected void sendRefreshBroadcast() {
        Intent intent = new Intent("REFRESH_THREAD_LIST_AFTER_ADDING");
        sendBroadcast(intent);
    }
}
