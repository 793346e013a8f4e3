/*
 * Applies a loaded article to the detail screen. It stores the article, shows the option bar,
 * records it as read in the shared read list and on both item objects, then loads the article
 * content; a null detail is ignored.
 */
package com.brinedor.read.news;

import android.util.Log;

class NewsDetailLoadCallback implements  NewsFeedManager.ArticleListCallback {
    final NewsViewDetailsActivity activity;

    NewsDetailLoadCallback(NewsViewDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onList(NewsDetail detail) {
        if (detail != null) {
            activity.newsDetail = detail;
            activity.showOptions();
            Log.v("NewsDetailsActivity", "NewsDetailsActivity请求完毕 bigID:" + activity.newsFeed.bigID);
            ReadedNewsManager.getInstance().addReaded(activity.newsDetail.bigID);
            activity.newsDetail.isReaded = true;
            activity.newsFeed.isReaded = true;
            activity.loadArticleContent();
        }
    }
}
