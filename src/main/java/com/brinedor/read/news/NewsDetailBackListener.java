/*
 * Makes the detail screen's back button behave like the system back key by calling onBackPressed.
 */
package com.brinedor.read.news;

import android.view.View;

class NewsDetailBackListener implements View.OnClickListener {
    final NewsViewDetailsActivity activity;

    NewsDetailBackListener(NewsViewDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
