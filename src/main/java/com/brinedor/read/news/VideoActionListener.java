/*
 * Boolean result callback that reloads NewsViewVideoActivity's comments only after a successful
 * action; failures are ignored.
 */
package com.brinedor.read.news;

import com.brinedor.read.comment.Callbacks;

class VideoActionListener implements Callbacks.BoolCallback {
	final NewsViewVideoActivity activity;
	
	VideoActionListener(NewsViewVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean isSuccess) {
		if (isSuccess) {
			activity.reloadComments();
		}
	}
}
