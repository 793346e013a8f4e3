/*
 * Handles a click on one game entry in GameHeaderView's adapter. It launches GameViewActivity with
 * the entry's bigID, sets the enter transition, records the entry through Prefs.addGameModel, then
 * refreshes the header.
 */
package com.brinedor.read.news;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brinedor.read.R;
import com.brinedor.read.common.Prefs;

class GameHeaderClickListener implements android.view.View.OnClickListener {
	private final NewsItem item;
	final GameHeaderView.HeaderAdapter owner;
	
	GameHeaderClickListener(GameHeaderView.HeaderAdapter owner, NewsItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View listener) {
		Intent intent = new Intent(owner.gameHeaderView.context, GameViewActivity.class);
		intent.putExtra("BIGID", item.bigID);
		owner.gameHeaderView.context.startActivity(intent);

		((Activity)owner.gameHeaderView.context)
				.overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
		Prefs.addGameModel(item);
		
		owner.gameHeaderView.refresh();
	}
}
