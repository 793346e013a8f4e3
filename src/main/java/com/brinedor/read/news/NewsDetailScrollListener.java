/*
 * Loads more comments when the detail list comes to rest with its last row visible.
 */
package com.brinedor.read.news;

import android.view.View;
import android.widget.AbsListView;

class NewsDetailScrollListener implements AbsListView.OnScrollListener {
    final NewsViewDetailsActivity activity;

    NewsDetailScrollListener(NewsViewDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                // Footer status 2 is set just before requesting, so while it stays 2, further idle
                // scrolls start no second request.
                if(activity.footerView.getStatus()!=2){
                    // When the adapter is not null and holds fewer than five entries, the list
                    // does not page further.
                    if(activity.commentAdapter==null||activity.commentAdapter.getCount()>=5) {
                        activity.footerView.setStatus(2);
                        activity.footerView.setVisibility(View.VISIBLE);
                        activity.requestComments();
                    }
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }
}
