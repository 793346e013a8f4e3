/*
 * Creates a fresh TouchImageView for each page and links it back to this adapter so taps reach the
 * callback. It adds the view to the container and returns it as the page key. It then starts
 * loading the page's URL with the given display options; the image arrives later.
 */
package com.brinedor.read.view.gallery;

import android.content.Context;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Loads each page's image from its URL with the Universal Image Loader.
 */
public class UrlPagerAdapter extends BasePagerAdapter {
    private final DisplayImageOptions options;

    public UrlPagerAdapter(Context context, ArrayList<GalleryImage> images, DisplayImageOptions options) {
        super(context, images);
        this.options = options;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TouchImageView imageView = new TouchImageView(context);
        // Without this link, single taps on the page would reach no callback.
        imageView.adapter = this;
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageLoader.getInstance().displayImage(images.get(position).getUrl(), imageView, options);
        return imageView;
    }
}
