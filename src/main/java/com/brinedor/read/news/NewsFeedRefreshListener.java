/*
 * Applies a finished feed load to the fragment. Only on success, and only if the fragment still
 * shows the category the load was for, it stores the page and mixid and redraws. In every case it
 * hides the progress bar and resets the footer status.
 */
package com.brinedor.read.news;

import android.util.Log;
import android.view.View;

/**
 * 新鲜事刷新监听类
 */
class NewsFeedRefreshListener implements NewsFeedManager.RefreshListener {
    final NewsFeedFragment fragment;
    private final int tabIndex;
    private final boolean refreshing;

    NewsFeedRefreshListener(NewsFeedFragment fragment, int tabIndex, boolean refreshing) {
        this.fragment = fragment;
        this.tabIndex = tabIndex;
        this.refreshing = refreshing;
    }

    @Override
    public void onRefreshDone(boolean success, int count, int page, long mixid) {
        // tabIndex is captured at request time, so a response that arrives after a category switch
        // is not shown.
        if (success && tabIndex == fragment.categoryId) {
            fragment.page = page;
            fragment.lastTime = mixid;
            fragment.showNews();
        }
        fragment.progressBar.setVisibility(View.GONE);
        fragment.footerView.setStatus(1);
        // Pull-down refreshes end the list's refresh state; load-more requests hide the footer
        // instead.
        if (refreshing) {
            Log.v("NewsFeedFragment", "NewsFeedFragment push down 下拉刷新完成");
            fragment.listView.onRefreshComplete();
        } else {
            fragment.footerView.setVisibility(View.INVISIBLE);
        }
    }
}
