/*
 * Click handler that routes a click to GameViewActivity.onBackPressed, so it behaves like the
 * system back key.
 */
package com.brinedor.read.news;

import android.view.View;

class GameBackClickListener implements View.OnClickListener {
	final GameViewActivity activity;
	
	GameBackClickListener(GameViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
