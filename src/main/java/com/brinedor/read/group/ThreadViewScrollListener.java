/*
 * Drives paging of comments on the thread screen. When scrolling stops with the last row visible,
 * it sets the footer to status 2, shows the footer and calls loadComments.
 */
package com.brinedor.read.group;

import android.view.View;
import android.widget.AbsListView;

class ThreadViewScrollListener implements  AbsListView.OnScrollListener {
    final ThreadViewActivity activity;

    ThreadViewScrollListener(ThreadViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                // Status 2 blocks a second load while one is pending. With fewer than 5 comments
                // there is no paging, for example 4 comments give no request. A null adapter still
                // allows a load.
                if (activity.footerView.getStatus() != 2 && (activity.commentAdapter == null || activity.commentAdapter.getCount() >= 5)) {
                    activity.footerView.setStatus(2);
                    activity.footerView.setVisibility(View.VISIBLE);
                    activity.loadComments();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
