/*
 * Keeps the viewer's page counter in step with the pager.
 */
package com.brinedor.read.news;

import android.support.v4.view.ViewPager;

class NewsImagePageChangeListener implements ViewPager.OnPageChangeListener {
    final NewsImageShowActivity activity;

    NewsImagePageChangeListener(NewsImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        // The pager index is zero-based, so index 0 of five images shows "1/5".
        activity.pageNumber.setText(String.valueOf(i + 1) + "/" + activity.imageUrls.size());
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
