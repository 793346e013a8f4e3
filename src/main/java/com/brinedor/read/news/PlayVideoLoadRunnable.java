/*
 * When run, sets PlayVideoActivity's player to the url stored in its playState.
 */
package com.brinedor.read.news;

class PlayVideoLoadRunnable implements Runnable {
	final PlayVideoActivity activity;
	
	PlayVideoLoadRunnable(PlayVideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.player.setVideoPath(activity.playState.url);
	}
}
