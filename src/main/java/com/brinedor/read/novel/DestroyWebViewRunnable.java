/*
 * Destroys the activity's WebView when run, reading the field at run time and skipping it if it is
 * null.
 */
package com.brinedor.read.novel;

class DestroyWebViewRunnable implements Runnable {
    final NovelActivity activity;

    DestroyWebViewRunnable(NovelActivity novelActivity) {
        activity = novelActivity;
    }
    @Override
    public void run() {
        if (activity.webView != null) {
            activity.webView.destroy();
        }
    }
}
