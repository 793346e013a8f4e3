/*
 * Handles the result of a main-screen refresh. After a success it updates the unread count of the
 * news fragment and the data of the group fragment; a failed refresh changes nothing.
 */
package com.brinedor.read;

import com.brinedor.read.comment.Callbacks;

// 主界面刷新回调
class MainRefreshCallback implements Callbacks.BoolCallback {
    // 当前Activity对象
    final MainActivity activity;
    //------------------------------------------------------------------------------------------//
    /**
     * 构造函数。
     *
     * @param activity 当前Activity对象
     */
    MainRefreshCallback(MainActivity activity) {
        this.activity = activity;
    }
    //------------------------------------------------------------------------------------------//
    @Override
    public void onResult(boolean success) {
        if (success) {
            // Each fragment is checked for null and isAdded on its own, so a missing or detached
            // fragment does not stop the other one from refreshing.
            if (activity.newsFragment != null && activity.newsFragment.isAdded()) {
                activity.newsFragment.refreshUnreadCount();
            }
            if (activity.groupFragment != null && activity.groupFragment.isAdded()) {
                activity.groupFragment.refreshData();
            }
        }
    }
}
