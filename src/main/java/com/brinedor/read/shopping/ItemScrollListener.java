/*
 * Loads the next page of comments when the comment list comes to rest with its footer in view. It
 * uses the footer status as an in-flight guard, the same way FragmentScrollListener does.
 */
package com.brinedor.read.shopping;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class ItemScrollListener implements OnScrollListener {
	final ShoppingItemActivity activity;

	ItemScrollListener(ShoppingItemActivity a) {
		this.activity = a;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滑到底部时加载更多评论，评论不足5条时不加载
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
				&& activity.footerView.getStatus() != 2
				&& (activity.commentAdapter == null || activity.commentAdapter.getCount() >= 5)) {
			// The count threshold means a list showing 3 comments never asks for more, while one
			// showing 5 or more does. Status 2 blocks further triggers until showComments resets
			// it to 1.
			activity.footerView.setStatus(2);
			activity.footerView.setVisibility(View.VISIBLE);
			activity.loadComments();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
