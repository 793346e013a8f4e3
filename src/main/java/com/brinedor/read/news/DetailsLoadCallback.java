/*
 * Handles a loaded NewsDetail for NewsDetailsActivity. It stores the detail and loads the article
 * body. It then marks the item read in ReadedNewsManager and on both the detail and feed objects,
 * and finally injects the photo tap script.
 */
package com.brinedor.read.news;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

class DetailsLoadCallback implements NewsFeedManager.ArticleListCallback {
	final NewsDetailsActivity activity;
	
	DetailsLoadCallback(NewsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onList(NewsDetail newDetail) {
		if (newDetail != null) {
			activity.newsDetail = newDetail;
			// An empty channel name leaves the title view's text and visibility as they were.
			if (!TextUtils.isEmpty(activity.newsDetail.channelName)) {
				activity.titleView.setText(activity.newsDetail.channelName);	
				activity.titleView.setVisibility(View.VISIBLE);
			}
			activity.loadArticleContent();
			Log.v("NewsDetailsActivity", "NewsDetailsActivity请求完毕 bigID:" + activity.newsFeed.bigID);
			ReadedNewsManager.getInstance().addReaded(
					activity.newsDetail.bigID);

			activity.newsDetail.isReaded = true;
			activity.newsFeed.isReaded = true;

			activity.injectPhotoTapScript();
		}
	}
}
