/*
 * On each global layout pass, hands the current width of circle2View to the header's
 * layoutCircles, so the circles are placed using the measured size.
 */
package com.brinedor.read.constelltion;

import android.view.ViewTreeObserver;

class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ConstelltionHeaderView headerView;

	HeaderLayoutListener(ConstelltionHeaderView headerView) {
	 this.headerView = headerView;
	}

	public void onGlobalLayout() {
		 int width = this.headerView.circle2View.getWidth();
		 this.headerView.layoutCircles(width);
	}
}
