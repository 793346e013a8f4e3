/*
 * Completes one feed load for the fragment. Results are applied only if the load succeeded and the
 * fragment still shows the requested category, while the spinner and footer are reset in every
 * case. The pullDown flag given at creation decides whether the pull header is closed or the
 * footer is hidden.
 */
package com.brinedor.read.news;

import android.util.Log;
import android.view.View;

class FeedLoadCallback implements NewsFeedManager.RefreshListener {
	final NewsFeedFragment fragment;
	private final int requestId;
	private final boolean pullDown;
	
	FeedLoadCallback(NewsFeedFragment fragment, int requestId, boolean pullDown) {
		this.fragment = fragment;
		this.requestId = requestId;
		this.pullDown = pullDown;
	}

	@Override
	public void onRefreshDone(boolean success, int categoryId, int page, long lastTimestamp) {
		// requestId is compared with the current categoryId so that a late reply is not shown. For
		// example, a reply for category 5 that arrives after a switch to category 7 is dropped.
		if (success && requestId == fragment.categoryId) {
			fragment.page = page;
			fragment.lastTime = lastTimestamp;
			fragment.showNews();
		}
		fragment.progressBar.setVisibility(View.GONE);
		fragment.footerView.setStatus(1);
		if (pullDown) {
			Log.v("NewsFeedFragment","NewsFeedFragment push down 下拉刷新完成");
			fragment.listView.onRefreshComplete();
		}else{
			fragment.footerView.setVisibility(View.INVISIBLE);
		}
	}
}
