/*
 * Applies a search page result to the search fragment and resets its loading indicators whatever
 * the outcome.
 */
package com.brinedor.read.news;

import android.util.Log;
import android.view.View;

import java.util.List;

class NewsFeedRefreshCallback implements NewsFeedManager.SearchCallback {
    final NewsFeedSearchFragment mFragment;
    private final String channel;
    private final boolean refresh;
    private final boolean pullDown;

    NewsFeedRefreshCallback(NewsFeedSearchFragment fragment, String channel, boolean refresh, boolean pullDown) {
        this.mFragment = fragment;
        this.channel = channel;
        this.refresh = refresh;
        this.pullDown = pullDown;
    }

    @Override
    public void onSearch(boolean success, int page, long lastId, List<NewsItem> data, List<String> keywords) {
        // identity check: only the response for the current search keyword is applied
        if (success && channel == mFragment.keyword) {
            // Page and last id are stored for the next request only when the result is applied.
            mFragment.page = page;
            mFragment.lastTime = lastId;
            // A refresh appends the page to the current results; otherwise the results are
            // replaced and the returned keywords are shown with them.
            if (refresh) {
                mFragment.appendResults(data);
            } else {
                mFragment.showSearchResults(data, keywords);
            }
            mFragment.hideKeyboard();
        }
        mFragment.progressBar.setVisibility(View.GONE);
        mFragment.footerView.setStatus(1);
        // Pull-down requests end the list's refresh animation; other requests hide the footer
        // instead.
        if (pullDown) {
            Log.v("NewsFeedFragment", "NewsFeedFragment push down 下拉刷新完成");
            mFragment.listView.onRefreshComplete();
        } else {
            mFragment.footerView.setVisibility(View.INVISIBLE);
        }
    }
}
