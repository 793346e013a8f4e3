package com.brinedor.read.weather;

import android.widget.AbsListView;

/**
 * Fades the activity's header as its list scrolls, deriving two alpha values from the header's
 * top.
 */
class ScrollListener implements AbsListView.OnScrollListener {

	final WeatherMainActivity activity;

	ScrollListener(WeatherMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The offset is 1.5 times the scrolled-off fraction of the header, clamped to 0.15..1. For
		// example, a 200px header with its top at -100 gives 0.75, so the background view gets
		// alpha 0.75 and the image gets max(0.25, 0.7) = 0.7.
		activity.headerOffset = (float) ((-activity.headerView.getTop()) * 1.5) / activity.headerView.getHeight();
		if(activity.headerOffset> 1.0F)
		{
			activity.headerOffset = 1.0F;
		}
		if (activity.headerOffset < 0.15) {
			activity.headerOffset = 0.15F;
		}

		activity.backgroundView.setAlpha(activity.headerOffset);

		float alp = (float) (Math.max(1 - activity.headerOffset, 0.7f));

		activity.backgroundImage.setAlpha(alp);
	}
}
