/*
 * For a non-null detail, stores it on TestActivity and sets the title to its channel name. It then
 * records its bigID as read in the manager and on both objects, and shows the content.
 */
package com.brinedor.read.news;

class TestDetailLoadCallback implements NewsFeedManager.ArticleListCallback {
	final TestActivity activity;
	
	TestDetailLoadCallback(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onList(NewsDetail newDetail) {
		if (newDetail != null) {
			activity.newsDetail = newDetail;
			activity.titleView.setText(activity.newsDetail.channelName);
			ReadedNewsManager.getInstance().addReaded(
					activity.newsDetail.bigID);

			activity.newsDetail.isReaded = true;
			activity.newsItem.isReaded = true;
			
			activity.showContent();
		}
	}
}
