/*
 * Drives paging and panel dismissal for the details list. When scrolling stops on the last row it
 * requests more comments, and when a finger starts dragging while the settings panel is visible it
 * hides the panel.
 */
package com.brinedor.read.news;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class DetailsScrollListener implements OnScrollListener {
	final NewsDetailsActivity detailsActivity;

	DetailsScrollListener(NewsDetailsActivity activity) {
		detailsActivity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			// More comments load only if the last row is visible, the footer is not already in
			// status 2, and there is no adapter yet or it holds at least 5 items. For example,
			// with 3 comments nothing more is requested.
			if (view.getLastVisiblePosition() == (view.getCount() - 1)
					&& detailsActivity.footerView.getStatus() != 2
					&& (detailsActivity.adapter == null || detailsActivity.adapter.getCount() >= 5)) {
				// Status 2 is set before loading starts, so a second idle event at the bottom does
				// not start a duplicate request.
				detailsActivity.footerView.setStatus(2);
				detailsActivity.footerView.setVisibility(View.VISIBLE);
				detailsActivity.loadMoreComments();
			}
		} else if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
				&& detailsActivity.settingsPanel.getVisibility() == View.VISIBLE) {
			detailsActivity.hideSettingsPanel();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}
}
