/*
 * Accepts a loaded game article only when it is non-null and has a non-empty url, then stores it
 * on GameViewActivity and loads the page.
 */
package com.brinedor.read.news;

import android.text.TextUtils;

class GameLoadCallback implements NewsFeedManager.ArticleDetailCallback {
	final GameViewActivity activity;
	
	GameLoadCallback(GameViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDetail(NewsArticle info) {
		if (info != null&&!TextUtils.isEmpty(info.url)) {
			activity.gameInfo = info;
			activity.loadPage();
		}
	}
}
