/*
 * Click handler that treats a click as a back press on NewsViewVideoActivity.
 */
package com.brinedor.read.news;

import android.view.View;

class VideoBackClickListener implements android.view.View.OnClickListener {
	final NewsViewVideoActivity activity;
	
	VideoBackClickListener(NewsViewVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
