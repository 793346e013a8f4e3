/*
 * Share platform listener bound to TestActivity. Its error, completion and cancel callbacks are
 * all empty, so no share result is acted on.
 */
package com.brinedor.read.news;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener {
	final TestActivity activity;
	
	ShareActionListener(TestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(Platform platform, int action, Throwable t) {
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
	}

	@Override
	public void onCancel(Platform platform, int action) {
	}

}
