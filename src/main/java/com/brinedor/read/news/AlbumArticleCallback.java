/*
 * Receives the album article result and, only on success, stores it on the activity, marks it read
 * in the read-history store, on the model and on the feed entry, then asks the activity to render
 * it; failures do nothing.
 */
package com.brinedor.read.news;

/**
 * 图集正文相关回调
 */
class AlbumArticleCallback implements NewsFeedManager.ArticleCallback {
    final AlbumActivity activity;

    AlbumArticleCallback(AlbumActivity albumActivity) {
        this.activity = albumActivity;
    }

    @Override
    public void onArticle(boolean success, AlbumNewsDetail album) {
        if (success) {
            activity.newsModel = album;
            ReadedNewsManager.getInstance().addReaded(activity.newsModel.bigID);
            activity.newsModel.isReaded = true;
            activity.newsFeed.isReaded = true;
            activity.loadContentArticle();
        }

    }
}
