/*
 * Requests more comments for NewsViewVideoActivity when the list comes to rest with its last row
 * visible. Before calling requestComments it puts the footer into its loading state and shows it.
 */
package com.brinedor.read.news;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class LoadMoreScrollListener implements OnScrollListener {
	final NewsViewVideoActivity activity;
	
	LoadMoreScrollListener(NewsViewVideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        case OnScrollListener.SCROLL_STATE_IDLE:
            // Only the idle state is handled. For example, with 20 rows a load is considered when
            // the last visible position is 19.
            if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                // status 2 means a load is already running
                if (activity.footerView.getStatus() != 2) {
                	// Fewer than 5 comments in the adapter stops the request, but a null adapter
                	// does not.
                	if (activity.commentAdapter != null && activity.commentAdapter.getCount() < 5) {
                        return;
                    }
                    activity.footerView.setStatus(2);
                    activity.footerView.setVisibility(View.VISIBLE);
            		activity.requestComments();
                }
            }
            break;
        }
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
