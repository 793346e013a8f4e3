/*
 * Click handler that passes GameViewActivity's current gameInfo to shareGame.
 */
package com.brinedor.read.news;

import android.view.View;

class GameShareClickListener implements View.OnClickListener {
	final GameViewActivity activity;
	
	GameShareClickListener(GameViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareGame(activity.gameInfo);
	}
}
