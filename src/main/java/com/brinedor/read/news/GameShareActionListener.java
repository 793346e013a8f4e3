/*
 * Share result listener for GameViewActivity. The error, completion and cancel callbacks from the
 * share platform are all empty, so no share outcome is acted on.
 */
package com.brinedor.read.news;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class GameShareActionListener implements PlatformActionListener {
	final GameViewActivity activity;
	
	GameShareActionListener(GameViewActivity activity) {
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
