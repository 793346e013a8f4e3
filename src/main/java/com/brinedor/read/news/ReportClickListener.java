/*
 * Click handler that reports the given article's bigID through ContentApi. The
 * ReportResultListener it passes refers back to this listener to reach the activity.
 */
package com.brinedor.read.news;

import android.view.View;

import com.brinedor.read.comment.ContentApi;

class ReportClickListener implements View.OnClickListener {
	final GameViewActivity activity;
	private final NewsArticle article;

	ReportClickListener(GameViewActivity activity, NewsArticle article) {
		this.activity = activity;
		this.article = article;
	}

	@Override
	public void onClick(View v) {
		ContentApi.getInstance().report(article.bigID, new ReportResultListener(this));
	}
}
