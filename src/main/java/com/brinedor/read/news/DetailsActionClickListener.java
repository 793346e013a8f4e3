/*
 * Click handler that passes the NewsItem fixed at construction to
 * NewsDetailsActivity.performAction, so each view that uses one carries its own item.
 */
package com.brinedor.read.news;

import android.view.View;

class DetailsActionClickListener implements android.view.View.OnClickListener {
	private final NewsItem item;
	final NewsDetailsActivity activity;
	
	DetailsActionClickListener(NewsDetailsActivity activity, NewsItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(View listener) {
		activity.performAction(item);
	}
}
