/*
 * Click handler for a date tab inside ConstelltionDateScrollView. A tap on an unselected tab
 * deselects the previous one, records and scrolls to the new one, and reports its tag as the
 * index.
 */
package com.brinedor.read.constelltion;

import android.view.View;

class DateTabClickListener implements View.OnClickListener {
	final ConstelltionDateScrollView scrollView;

	DateTabClickListener(ConstelltionDateScrollView scrollView) {
	 this.scrollView = scrollView;
	}

	public void onClick(View view)
	{
	// Tapping the tab that is already selected does nothing, so no duplicate load starts.
	if (!view.isSelected())
	{
	if (this.scrollView.selectedView != null) {
	this.scrollView.selectedView.setSelected(false);
	}
	this.scrollView.selectedView = view;
	this.scrollView.setStartScroll(view);
	view.setSelected(true);
	if (this.scrollView.listener != null) {
	// Each tab's tag must be an Integer index, or this cast throws.
	this.scrollView.listener.onSelectDate((Integer)view.getTag());
	}
	}
	}
}
