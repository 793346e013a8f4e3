/*
 * Implements load-more paging for the comment list in LifeViewActivity by checking, each time
 * scrolling comes to rest, whether the last row is visible.
 */
package com.brinedor.read.life;

import android.view.View;
import android.widget.AbsListView;

class LifeViewScrollListener implements AbsListView.OnScrollListener {
    final LifeViewActivity activity;
    LifeViewScrollListener(LifeViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // do nothing
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // scrolling
        if (scrollState == SCROLL_STATE_IDLE) {
            // The tail is reached when the last visible position is the final index; for example,
            // with 12 rows that is position 11.
            boolean atTail = (view.getLastVisiblePosition() == view.getCount() - 1);
            // Status 2 is set just before loadComments, so while it stays 2, further idle events
            // at the tail start no new request. Fewer than 2 comments blocks paging, while a null
            // adapter allows it.
            if (atTail && this.activity.commentFooter.getStatus() != 2
                    && (this.activity.commentAdapter == null || this.activity.commentAdapter.getCount() >= 2)) {

                // load more items
                this.activity.commentFooter.setStatus(2);
                this.activity.commentFooter.setVisibility(View.VISIBLE);
                this.activity.loadComments();
            }
        }
    }
}
