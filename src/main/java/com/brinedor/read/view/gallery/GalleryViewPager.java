/*
 * Adds nothing to ViewPager. Only the constructor with an AttributeSet is declared, which is the
 * one layout inflation uses.
 */
package com.brinedor.read.view.gallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager of the full-screen image gallery, one TouchImageView per page.
 */
public class GalleryViewPager extends ViewPager {

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
