/*
 * Callback for the first load in onCreate. Only a today result is handled: it switches to the
 * today panel, fills the basic view and the text, and hides the spinner. The other four results
 * are ignored.
 */
package com.brinedor.read.constelltion;

import android.view.View;

class FortuneCallback implements FortuneDataLoader.FortuneLoadCallback{
	final ConstelltionMainActivity activity;

	FortuneCallback(ConstelltionMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onYearLoaded(ConstelltionItem item) {

	}

	@Override
	public void onWeekLoaded(ConstelltionItem item) {

	}

	@Override
	public void onTomorrowLoaded(ConstelltionItem item, String content) {

	}

	@Override
	public void onTodayLoaded(ConstelltionItem item, String content) {
		activity.todayInfoLayout.setVisibility(View.VISIBLE);
		activity.weekInfoLayout.setVisibility(View.GONE);
		activity.basicView.showFortune(item, activity.dateType);
		activity.contentView.setText(content);
		activity.waitBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onMonthLoaded(ConstelltionItem item) {

	}
}
