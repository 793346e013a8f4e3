/*
 * Loads the fetched article HTML into the detail screen's WebView, using the article URL as base
 * so relative links and images resolve against it.
 */
package com.brinedor.read.news;

class NewsBodyLoader implements Runnable {
    final NewsViewDetailsActivity activity;

    NewsBodyLoader(NewsViewDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.webView.loadDataWithBaseURL(activity.newsDetail.url, activity.newsDetail.body, "text/html", "utf-8", null);
    }
}
