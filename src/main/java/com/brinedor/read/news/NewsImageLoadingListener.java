/*
 * Waits for the image loader to finish fetching a picture and then saves it on a new background
 * thread. Start, failure and cancel events are ignored.
 */
package com.brinedor.read.news;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class NewsImageLoadingListener implements ImageLoadingListener {
    final NewsImageShowActivity activity;

    NewsImageLoadingListener(NewsImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
        // A null bitmap is skipped, so nothing is saved and no toast appears.
        if (loadedImage != null) {
            new Thread(new ImageSaveTask(this, loadedImage)).start();
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
