/*
 * Closes GameViewActivity on click. The hold and slide_out_right animations are applied right
 * after finish as the exit transition.
 */
package com.brinedor.read.news;

import android.view.View;

import com.brinedor.read.R;

class GameCloseClickListener implements View.OnClickListener {
	final GameViewActivity activity;
	
	GameCloseClickListener(GameViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
	}
}
