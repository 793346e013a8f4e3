/*
 * Starts the next page load when the list comes to rest with its last item, the footer, in view,
 * and marks the footer busy so only one load runs at a time.
 */
package com.brinedor.read.girls;

import android.view.View;
import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final GirlsFragment fragment;

    LoadMoreScrollListener(GirlsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // getCount includes the header and footer, so this checks that the footer itself is
            // visible.
            if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                // Status 2 means a load is already running
                if (fragment.footerView.getStatus() != 2) {
                    fragment.footerView.setStatus(2);
                    // The footer is shown and set to status 2 before loadData; GirlsLoadCallback
                    // resets both when the fetch reports back.
                    fragment.footerView.setVisibility(View.VISIBLE);
                    fragment.loadData();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
