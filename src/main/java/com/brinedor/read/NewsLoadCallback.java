/*
 * Finishes a news load for NewsFragment. On success it marks a load as pending, builds the tabs
 * and loads the groups; in both outcomes it then hides loading and sets initialized to false.
 */
package com.brinedor.read;

import com.brinedor.read.comment.Callbacks;

// 加载新闻回调
class NewsLoadCallback implements Callbacks.BoolCallback {
    // 新闻Fragment
    final NewsFragment fragment;
    //------------------------------------------------------------------------------------------//
    /**
     * 构造函数。
     *
     * @param fragment 新闻Fragment
     */
    NewsLoadCallback(NewsFragment fragment) {
        this.fragment = fragment;
    }
    //------------------------------------------------------------------------------------------//
    @Override
    public void onResult(boolean success) {
        if (success) {
            fragment.loadPending = true;
            fragment.setupTabs();
            fragment.loadGroups();
        }
        // Runs after both outcomes, so a failed load also ends the loading state.
        fragment.hideLoading();
        fragment.initialized = false;
    }
}
