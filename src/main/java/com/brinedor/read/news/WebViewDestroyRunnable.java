/*
 * When run, destroys GameViewActivity's WebView if the field is not null.
 */
package com.brinedor.read.news;

class WebViewDestroyRunnable implements Runnable {
	final GameViewActivity activity;
	
	WebViewDestroyRunnable(GameViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (activity.webView != null) {
			activity.webView.destroy();
		}
	}
}
