/*
 * Callback for loads started from the range selector. Each branch first writes its range into
 * activity.dateType, so that field changes only once a result arrives. It then switches panels,
 * shows the result for selectedConstelltion, sets the matching title and hides the spinner. Today
 * and tomorrow use the today panel with basicView and the summary text; week, month and year use
 * the week panel with detailInfoView.
 */
package com.brinedor.read.constelltion;

import android.view.View;

import com.brinedor.read.R;

class FortuneRequestListener implements FortuneDataLoader.FortuneLoadCallback {
	final DateSelectListener dateSelectListener;

	FortuneRequestListener(DateSelectListener dateSelectListener) {
		this.dateSelectListener = dateSelectListener;
	}

	@Override
	public void onTodayLoaded(ConstelltionItem item, String content) {
		// Set before showFortune so the view reads the range being shown; a later constellation
		// pick reloads with this value too.
		dateSelectListener.activity.dateType = "today";
		dateSelectListener.activity.showTodayView();
		dateSelectListener.activity.basicView.setSelectedConstelltion(dateSelectListener.activity.selectedConstelltion);
		dateSelectListener.activity.basicView.showFortune(item, dateSelectListener.activity.dateType);
		dateSelectListener.activity.contentView.setText(content);
		dateSelectListener.activity.titleView.setText(dateSelectListener.activity.getString(R.string.constelltion_today_fortune));
		dateSelectListener.activity.waitBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onTomorrowLoaded(ConstelltionItem item, String content) {
		dateSelectListener.activity.dateType = "tomorrow";
		// Tomorrow reuses the today panel layout.
		dateSelectListener.activity.showTodayView();
		dateSelectListener.activity.basicView.setSelectedConstelltion(dateSelectListener.activity.selectedConstelltion);
		dateSelectListener.activity.basicView.showFortune(item, dateSelectListener.activity.dateType);
		dateSelectListener.activity.contentView.setText(content);
		dateSelectListener.activity.waitBar.setVisibility(View.INVISIBLE);
		dateSelectListener.activity.titleView.setText(dateSelectListener.activity.getString(R.string.constelltion_tomorrow_fortune));
	}

	@Override
	public void onWeekLoaded(ConstelltionItem item) {
		dateSelectListener.activity.dateType = "week";
		// showWeekView blanks contentView and turns the spinner on; the spinner stays visible
		// until the last line here.
		dateSelectListener.activity.showWeekView();
		dateSelectListener.activity.detailInfoView.setSelectedDetailConstelltion(dateSelectListener.activity.selectedConstelltion);
		dateSelectListener.activity.detailInfoView.showFortune(item, dateSelectListener.activity.dateType);
		dateSelectListener.activity.titleView.setText(dateSelectListener.activity.getString(R.string.constelltion_week_fortune));
		dateSelectListener.activity.waitBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onMonthLoaded(ConstelltionItem item) {
		dateSelectListener.activity.dateType = "month";
		// Month and year reuse the week panel; detailInfoView tells the ranges apart by the
		// dateType it receives.
		dateSelectListener.activity.showWeekView();
		dateSelectListener.activity.detailInfoView.setSelectedDetailConstelltion(dateSelectListener.activity.selectedConstelltion);
		dateSelectListener.activity.detailInfoView.showFortune(item, dateSelectListener.activity.dateType);
		dateSelectListener.activity.titleView.setText(dateSelectListener.activity.getString(R.string.constelltion_month_fortune));
		dateSelectListener.activity.waitBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onYearLoaded(ConstelltionItem item) {
		dateSelectListener.activity.dateType = "year";
		dateSelectListener.activity.showWeekView();
		dateSelectListener.activity.detailInfoView.setSelectedDetailConstelltion(dateSelectListener.activity.selectedConstelltion);
		dateSelectListener.activity.detailInfoView.showFortune(item, dateSelectListener.activity.dateType);
		dateSelectListener.activity.titleView.setText(dateSelectListener.activity.getString(R.string.constelltion_year_fortune));
		dateSelectListener.activity.waitBar.setVisibility(View.INVISIBLE);
	}
}
