/*
 * Loads the next page of a ThreadListActivity's threads when scrolling stops with the last row
 * showing. The footer's status doubles as an in-flight flag, so an idle event at the bottom starts
 * at most one request until the status changes.
 */
package com.brinedor.read.group;

import android.view.View;
import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {


    final ThreadListActivity activity;

    LoadMoreScrollListener(ThreadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // Checked only when scrolling settles, so one fling to the bottom triggers one
                // check rather than one per frame.
                int lastItemPosition = view.getLastVisiblePosition();

                // load the next page once the last row is reached, unless already loading
                if (lastItemPosition == (view.getCount() - 1) && activity.footerView.getStatus() != 2
                        && (activity.adapter == null || activity.adapter.getCount() >= 5)) {
                    // Set before loadThreads so a second idle event at the bottom fails the status
                    // check and starts no duplicate request.
                    activity.footerView.setStatus(2);
                    activity.footerView.setVisibility(View.VISIBLE);
                    activity.loadThreads();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
