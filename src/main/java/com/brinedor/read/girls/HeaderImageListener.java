/*
 * Image-loader callback for the header: when the bitmap arrives it is set on the header's image
 * view, and blurBackground is called only after that, once the image is in place.
 */
package com.brinedor.read.girls;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class HeaderImageListener extends SimpleImageLoadingListener {
    final GirlHeaderView headerView;

    HeaderImageListener(GirlHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
        headerView.imageView.setImageBitmap(loadedImage);
        headerView.blurBackground();
    }
}
