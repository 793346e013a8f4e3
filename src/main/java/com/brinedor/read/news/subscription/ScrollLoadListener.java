/*
 * Starts loading the next page when the list stops scrolling with its last row visible. The
 * loading view's status acts as a guard: 2 marks a load in progress, and the result listener sets
 * it to 1 when a load fails.
 */
package com.brinedor.read.news.subscription;

import android.view.View;
import android.widget.AbsListView;

class ScrollLoadListener implements AbsListView.OnScrollListener {
    final SubscriptionViewActivity activity;

    ScrollLoadListener(SubscriptionViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // For example, with 20 rows the check passes once the last visible position is 19.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
            if (activity.loadingView.getStatus() != 2) {
                // 少于5条数据的时候不进行预加载
                if(activity.adapter!=null && activity.adapter.getCount()<5)
                    return;
                activity.loadingView.setStatus(2);
                activity.loadingView.setVisibility(View.VISIBLE);
                activity.loadMore();
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }
}
