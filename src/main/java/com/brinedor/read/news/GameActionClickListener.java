/*
 * Click handler that asks GameViewActivity to open its news feed.
 */
package com.brinedor.read.news;

import android.view.View;

class GameActionClickListener implements View.OnClickListener {
	final GameViewActivity activity;
	
	GameActionClickListener(GameViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openNewsFeed();
	}
}
