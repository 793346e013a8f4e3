package com.brinedor.read.news;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class FeedScrollListener implements OnScrollListener {
	final NewsFeedFragment fragment;
	
	FeedScrollListener(NewsFeedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		//更新时，滑动到底部自动执行上拉刷新操作
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			// When scrolling stops at the end, this loads an older page. The last position is
			// compared with the last row (the footer), and status 2 blocks repeats. A list
			// with fewer than 5 items is treated as complete.
			if (view.getLastVisiblePosition() == (view.getCount() - 1)&&fragment.footerView.getStatus()!=2
					&& (fragment.adapter == null || fragment.adapter.getCount() >= 5)) {
				fragment.footerView.setStatus(2);
				Log.v("NewsFeedFragment","NewsFeedFragment push up 上拉刷新");
				fragment.footerView.setVisibility(View.VISIBLE);
				fragment.loadPage(fragment.categoryId, NewsRequestOption.NEWS_REQUEST_OPTION_OLD, false,false);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Forwards scroll positions to the adapter so it can react to which rows are visible.
		if (fragment.adapter != null) {
			fragment.adapter.onScrollStateChanged(fragment.listView, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
