/*
 * Supplies count, view matching and removal for a ViewPager whose page keys are the page views
 * themselves. Subclasses only create pages in instantiateItem. They must return the view they
 * added, because isViewFromObject compares identity and destroyItem casts the key back to a View.
 */
package com.brinedor.read.view.gallery;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages over a list of gallery images; a tap on a page's image goes to the ImageClickCallback.
 */
public abstract class BasePagerAdapter extends PagerAdapter {
    protected final Context context;
    protected final ArrayList<GalleryImage> images;
    /**
     * May be null. TouchImageView reads it at tap time, so a callback set after pages exist still
     * takes effect.
     */
    protected ImageClickCallback imageClickCallback;

    public BasePagerAdapter(Context context, ArrayList<GalleryImage> images) {
        this.context = context;
        this.images = images;
    }

    public void setImageClickCallback(ImageClickCallback callback) {
        this.imageClickCallback = callback;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface ImageClickCallback {
        void onImageTap(TouchImageView view);
    }
}
