/*
 * Loads the next search page when the result list stops with its last row visible, and forwards
 * every scroll event to the adapter.
 */
package com.brinedor.read.news;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

class NewsFeedScrollListener implements AbsListView.OnScrollListener {
    final NewsFeedSearchFragment mFragment;

    NewsFeedScrollListener(NewsFeedSearchFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                if(mFragment.footerView.getStatus()!=2){
                    // Skipped while a request is pending (footer status 2) or when the adapter
                    // holds fewer than five items.
                    if(mFragment.adapter==null||mFragment.adapter.getCount()>=5) {
                        mFragment.footerView.setStatus(2);
                        Log.v("NewsFeedFragment", "NewsFeedFragment push up 上拉刷新");
                        mFragment.footerView.setVisibility(View.VISIBLE);
                        // Asks for older results of the current keyword; the refresh callback in
                        // this package sets the footer status back to 1 when a search result
                        // arrives.
                        mFragment.requestSearch(mFragment.keyword, NewsRequestOption.NEWS_REQUEST_OPTION_OLD, false, false, true);
                    }
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
        if (mFragment.adapter != null) {
            mFragment.adapter.onScrollStateChanged(mFragment.listView, i, i2, i3);
        }
    }
}
