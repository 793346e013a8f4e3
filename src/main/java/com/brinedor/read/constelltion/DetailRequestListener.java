/*
 * Loader callback used after a new constellation is picked. Week, month and year results go to the
 * detail view and hide the spinner. Today and tomorrow results go to the basic view and the
 * content text and leave the spinner as it is. Every branch first passes the activity's
 * selectedConstelltion and shows the result using the activity's current dateType.
 */
package com.brinedor.read.constelltion;

import android.view.View;

class DetailRequestListener implements FortuneDataLoader.FortuneLoadCallback{

	/**
	 * All state is reached through this select listener's activity.
	 */
	final ConstelltionSelectListener selectListener;

	DetailRequestListener(ConstelltionSelectListener selectListener) {

		this.selectListener = selectListener;
	}

	@Override
	public void onYearLoaded(ConstelltionItem item) {
		selectListener.activity.detailInfoView.setSelectedDetailConstelltion(selectListener.activity.selectedConstelltion);
		selectListener.activity.detailInfoView.showFortune(item, selectListener.activity.dateType);
		selectListener.activity.waitBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onWeekLoaded(ConstelltionItem item) {
		selectListener.activity.detailInfoView.setSelectedDetailConstelltion(selectListener.activity.selectedConstelltion);
		selectListener.activity.detailInfoView.showFortune(item, selectListener.activity.dateType);
		selectListener.activity.waitBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onMonthLoaded(ConstelltionItem item) {
		selectListener.activity.detailInfoView.setSelectedDetailConstelltion(selectListener.activity.selectedConstelltion);
		selectListener.activity.detailInfoView.showFortune(item, selectListener.activity.dateType);
		selectListener.activity.waitBar.setVisibility(View.INVISIBLE);
	}

	/**
	 * This branch and the today branch never hide the spinner, unlike the three range branches
	 * above.
	 */
	@Override
	public void onTomorrowLoaded(ConstelltionItem item, String content) {
		selectListener.activity.basicView.setSelectedConstelltion(selectListener.activity.selectedConstelltion);
		selectListener.activity.basicView.showFortune(item, selectListener.activity.dateType);
		selectListener.activity.contentView.setText(content);
	}

	@Override
	public void onTodayLoaded(ConstelltionItem item, String content) {
		selectListener.activity.basicView.setSelectedConstelltion(selectListener.activity.selectedConstelltion);
		selectListener.activity.basicView.showFortune(item, selectListener.activity.dateType);
		selectListener.activity.contentView.setText(content);
	}
}
