/*
 * Loads the next page of category items once the list stops scrolling with its last row shown.
 */
package com.brinedor.read.life;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class CityLifeScrollListener implements OnScrollListener {
    final CityLifeFragment fragment;

    CityLifeScrollListener(CityLifeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(final AbsListView v, int scrollState) {

        // getCount includes header and footer rows, so this fires when the footer is on screen;
        // the status check keeps repeated idle events from issuing another load until the footer's
        // status changes.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && v.getLastVisiblePosition() == v.getCount() - 1
                && fragment.footerView.getStatus() != 2) {
            fragment.footerView.setStatus(2);
            fragment.loadCateItems();
        }
    }

    @Override
    public void onScroll(final AbsListView v, final int firstVisibleItem, final int visibleItemCount,
            final int totalItemCount) {
    }
}
