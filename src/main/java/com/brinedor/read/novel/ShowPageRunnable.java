/*
 * Activity version of the page reveal: it makes the WebView visible, removes the loading animation
 * and hides the progress bar, and the bridge posts it 150 ms after cleanup.
 */
package com.brinedor.read.novel;

import android.view.View;

class ShowPageRunnable implements Runnable {
    final NovelActivity activity;

    ShowPageRunnable(NovelActivity novelActivity) {
        activity = novelActivity;
    }

    @Override
    public void run() {

        if (activity.webView != null) {
            activity.webView.setVisibility(View.VISIBLE);
        }

        activity.hideLoading();

        activity.progressBar.setVisibility(View.GONE);

    }
}
