/*
 * Handles the picker's result. It closes the overlay and stores the chosen index under the same
 * preference key that onCreate reads. It then reloads the current dateType through the shared
 * loader, with DetailRequestListener as the callback.
 */
package com.brinedor.read.constelltion;

import android.view.View;

import com.brinedor.read.common.Prefs;

class ConstelltionSelectListener implements ConstelltionSelectView.ConstelltionSelectCallback{
	final ConstelltionMainActivity activity;

	ConstelltionSelectListener(ConstelltionMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConstelltionSelected(int constelltion) {
		activity.hideSelectView();
		activity.selectedConstelltion = constelltion;
		Prefs.putIntPref("select_constelltion", activity.selectedConstelltion);
		activity.contentView.setText("");
		activity.waitBar.setVisibility(View.VISIBLE);
		activity.fortuneLoader.setCallback(new DetailRequestListener(this));
		activity.fortuneLoader.loadFortune(activity.dateType, constelltion);
		activity.waitBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onCancel() {
		activity.hideSelectView();
	}
}
