/*
 * Requests the next product page when the product list comes to rest with its last position, the
 * footer, in view.
 */
package com.brinedor.read.shopping;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * 滑动监听
 */
class FragmentScrollListener implements OnScrollListener {
	final ShoppingFragment fragment;

	FragmentScrollListener(ShoppingFragment f) {
		this.fragment = f;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滑到底部且未在加载时加载下一页
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
				&& fragment.footerView.getStatus() != 2) {
			// getCount includes the header and the footer, so the last position is always the
			// footer. Status 2 marks a page request in flight, and ItemPageListener sets it back
			// to 1. Because of that, repeated idle events cannot start a second load while one is
			// pending.
			fragment.footerView.setStatus(2);
			fragment.footerView.setVisibility(View.VISIBLE);
			fragment.loadItems();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

}
