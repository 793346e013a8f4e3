/*
 * When the user pulls the search list down, reloads the search for the fragment's current keyword
 * with the old-news request option.
 */
package com.brinedor.read.news;

import android.util.Log;

import com.brinedor.read.view.RTPullListView;

class PullDownRefreshListener implements RTPullListView.PullDownCallback {
    final NewsFeedSearchFragment mFragment;

    PullDownRefreshListener(NewsFeedSearchFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void onRefresh() {
        Log.v("NewsFeedFragment", "NewsFeedFragment push down 下拉刷新");
        mFragment.reloadSearch(mFragment.keyword, NewsRequestOption.NEWS_REQUEST_OPTION_OLD,false,true);
    }
}
