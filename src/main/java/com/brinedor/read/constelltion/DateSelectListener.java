/*
 * Turns a date label from the range selector into a range key and loads it for the current
 * constellation. It points the shared loader at FortuneRequestListener, which updates dateType
 * when the result arrives.
 */
package com.brinedor.read.constelltion;

import android.view.View;

class DateSelectListener implements ConstelltionSelectDateView.DateSelectCallback{
	final ConstelltionMainActivity activity;

	DateSelectListener(ConstelltionMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(String date) {
		String dateKey = activity.toDateKey(date);
		activity.waitBar.setVisibility(View.VISIBLE);
		activity.fortuneLoader.setCallback(new FortuneRequestListener(this));
		activity.fortuneLoader.loadFortune(dateKey, activity.selectedConstelltion);
	}
}
