/*
 * Handles a loaded detail for NewsViewVideoActivity. It stores the detail, sets the title to its
 * channel name and calls showOptions. It then marks the item read in ReadedNewsManager and on both
 * objects, and finally points the video view at the detail's url.
 */
package com.brinedor.read.news;

import android.util.Log;

class VideoDetailLoadCallback implements NewsFeedManager.ArticleListCallback {
	final NewsViewVideoActivity activity;
	
	VideoDetailLoadCallback(NewsViewVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onList(NewsDetail newDetail) {
		if (newDetail != null) {
			activity.newsDetail = newDetail;
			activity.titleView.setText(activity.newsDetail.channelName);
			activity.showOptions();
			Log.v("NewsDetailsActivity", "NewsDetailsActivity请求完毕 bigID:" + activity.newsFeed.bigID);
			ReadedNewsManager.getInstance().addReaded(activity.newsDetail.bigID);

			activity.newsDetail.isReaded = true;
			activity.newsFeed.isReaded = true;
			
			activity.videoView.setVideoPath(activity.newsDetail.url);
		}
	}

}
