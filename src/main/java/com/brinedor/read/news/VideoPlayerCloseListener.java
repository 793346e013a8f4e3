/*
 * When the player's controller button is clicked, disables the player view and then handles the
 * click as a back press on PlayVideoActivity.
 */
package com.brinedor.read.news;

import com.brinedor.read.view.VideoPlayerView;

class VideoPlayerCloseListener implements VideoPlayerView.ControllerButtonListener {
	final PlayVideoActivity activity;
	
	VideoPlayerCloseListener(PlayVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onControllerButtonClick() {
		activity.player.setEnabled(false);
		activity.onBackPressed();
	}
}
