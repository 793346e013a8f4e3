/*
 * Drives paging of the thread list. When scrolling stops with the last row visible, it sets the
 * footer to status 2, shows the footer and calls loadThreads(false).
 */
package com.brinedor.read.group;

import android.view.View;
import android.widget.AbsListView;

class ThreadListScrollListener implements AbsListView.OnScrollListener {
    final ThreadListFragment fragment;

    ThreadListScrollListener(ThreadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 0 is AbsListView's SCROLL_STATE_IDLE value.
        if (scrollState == 0) {
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                // Status 2 acts as a guard, so stopping again at the bottom starts no second load
                // while the footer still shows 2. A list with fewer than 5 topics is never paged;
                // with 3 topics, no request is made. A null adapter still allows a load.
                if (fragment.footerView.getStatus() != 2 && (fragment.adapter == null || fragment.adapter.getCount() >= 5)) {
                    fragment.footerView.setStatus(2);
                    fragment.footerView.setVisibility(View.VISIBLE);
                    fragment.loadThreads(false);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
