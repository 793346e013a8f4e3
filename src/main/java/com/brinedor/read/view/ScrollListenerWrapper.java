/*
 * Fans each list scroll callback out to two receivers: the RTPullListView always gets it first,
 * then the optional listener passed in, which is skipped when null. This lets the pull list keep
 * its own scroll handling while the list's single OnScrollListener slot still serves a caller.
 */
package com.brinedor.read.view;

import android.widget.AbsListView;

class ScrollListenerWrapper implements AbsListView.OnScrollListener {
     final RTPullListView pullListView;
    private final AbsListView.OnScrollListener scrollListener;

    ScrollListenerWrapper(RTPullListView pullListView, AbsListView.OnScrollListener l) {
        this.pullListView = pullListView;
        this.scrollListener = l;
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        pullListView.onScrollStateChanged(view, scrollState);
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        pullListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
