/*
 * Closes the image viewer when the user taps an image in the pager.
 */
package com.brinedor.read.news;

import com.brinedor.read.view.gallery.BasePagerAdapter;
import com.brinedor.read.view.gallery.TouchImageView;

class ImageTouchFinishListener implements BasePagerAdapter.ImageClickCallback {
    final NewsImageShowActivity activity;

    ImageTouchFinishListener(NewsImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageTap(TouchImageView touch) {
        activity.finish();
    }
}
