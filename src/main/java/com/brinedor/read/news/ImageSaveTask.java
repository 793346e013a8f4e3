/*
 * Saves a loaded bitmap to a file on a background thread, tells the gallery about the new file,
 * then posts the result toast back to the activity's UI thread.
 */
package com.brinedor.read.news;

import android.graphics.Bitmap;

import java.io.File;

import com.brinedor.read.Utils.ImageUtils;

class ImageSaveTask implements Runnable {
    final NewsImageLoadingListener listener;
    private final Bitmap bitmap;

    ImageSaveTask(NewsImageLoadingListener listener, Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        File file = ImageUtils.saveBitmap(bitmap);
        if (file != null) {
            ImageUtils.notifyGallery(file.getAbsolutePath(), listener.activity);
        }
        // Posted even when saving failed; the toast itself checks the file for null.
        listener.activity.runOnUiThread(new SaveSuccessToast(this, file));
    }
}
