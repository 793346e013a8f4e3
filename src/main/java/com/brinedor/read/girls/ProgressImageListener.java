/*
 * Drives a per-photo progress bar from image-loader events: the bar is shown at 0 when loading
 * starts and removed when the load completes or fails.
 */
package com.brinedor.read.girls;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ProgressImageListener extends SimpleImageLoadingListener {
    final GirlsBrowerActivity.GirlsAdapter adapter;
    private final GirlsBrowerActivity.PhotoViewHolder holder;

    ProgressImageListener(GirlsBrowerActivity.GirlsAdapter adapter, GirlsBrowerActivity.PhotoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // Reset to 0 before showing, so a reused holder does not briefly show the previous image's
        // progress.
        holder.progress.setProgress(0);
        holder.progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {
        // GONE rather than INVISIBLE, so the bar takes no space once loading has ended.
        holder.progress.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        holder.progress.setVisibility(View.GONE);
    }
}
