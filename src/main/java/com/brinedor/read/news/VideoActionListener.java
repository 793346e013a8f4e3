package com.brinedor.read.news;

import com.brinedor.read.data.ApiRequest;

/**
 * Reloads comments after a successful action; failures are silent.
 */
class VideoActionListener implements ApiRequest.BoolCallback {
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
