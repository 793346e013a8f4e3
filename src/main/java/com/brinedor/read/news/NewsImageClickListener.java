/*
 * Starts a download of the image currently shown in the viewer when the view is clicked.
 */
package com.brinedor.read.news;

import android.view.View;

class NewsImageClickListener implements View.OnClickListener {
    final NewsImageShowActivity activity;

    NewsImageClickListener(NewsImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.downloadCurrentImage();
    }
}
