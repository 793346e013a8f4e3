/*
 * Image-loader callback for CacaActivity: once a bitmap arrives it is shown in the activity's
 * image view, and then the same URI is handed to loadBlurCover.
 */
package com.brinedor.read.girls;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class CacaImageListener extends SimpleImageLoadingListener {
    final CacaActivity activity;

    CacaImageListener(CacaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
        activity.imageView.setImageBitmap(loadedImage);
        activity.loadBlurCover(imageUri);
    }
}
