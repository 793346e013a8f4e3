/*
 * When run, destroys NewsDetailsActivity's WebView, and skips the call if the field is null.
 */
package com.brinedor.read.news;

class DetailsWebViewDestroyRunnable implements Runnable {
	final NewsDetailsActivity activity;
	
	DetailsWebViewDestroyRunnable(NewsDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (activity.webView != null) {
			activity.webView.destroy();
		}
	}
}
