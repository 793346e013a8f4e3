/*
 * Turns the list's pull-down gesture into a reload of the fragment's current category, and logs
 * the event first.
 */
package com.brinedor.read.news;

import android.util.Log;

import com.brinedor.read.view.RTPullListView;

class FeedPullDownListener implements RTPullListView.PullDownCallback {
	final NewsFeedFragment fragment;
	FeedPullDownListener(NewsFeedFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onRefresh() {
		Log.v("NewsFeedFragment","NewsFeedFragment push down 下拉刷新");
		fragment.reloadNews(fragment.categoryId, NewsRequestOption.NEWS_REQUEST_OPTION_OLD, false,true);
	}
}
