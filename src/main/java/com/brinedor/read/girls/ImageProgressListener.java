/*
 * Shows an image's download progress as a percentage on the view holder's progress bar; for
 * example, 512 of 2048 sets 25.
 */
package com.brinedor.read.girls;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class ImageProgressListener implements ImageLoadingProgressListener {
    final GirlsBrowerActivity.GirlsAdapter adapter;
    private final GirlsBrowerActivity.PhotoViewHolder holder;

    ImageProgressListener(GirlsBrowerActivity.GirlsAdapter adapter, GirlsBrowerActivity.PhotoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        // Float division avoids integer truncation; a total of 0 gives NaN or infinity before
        // rounding.
        holder.progress.setProgress(Math.round(100.0f * current / total));
    }
}
