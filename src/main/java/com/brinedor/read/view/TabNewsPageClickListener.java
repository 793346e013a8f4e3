/*
 * Turns a tab tap into a page change: it moves the indicator's ViewPager to the tapped TabView's
 * index, and when that tab was already current it also calls onTabReselected if a listener is set.
 */
package com.brinedor.read.view;

import android.view.View;

class TabNewsPageClickListener implements View.OnClickListener {
     final TabNewsPageIndicator indicator;

     TabNewsPageClickListener(TabNewsPageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onClick(View v) {
        TabNewsPageIndicator.TabView clickedView = (TabNewsPageIndicator.TabView) v;
        // Read before setCurrentItem so the comparison sees the page shown before the tap.
        int oldSelected = indicator.viewPager.getCurrentItem();
        int newSelected = clickedView.getIndex();
        indicator.viewPager.setCurrentItem(newSelected);
        if (oldSelected == newSelected && indicator.reselectedListener != null) {
            indicator.reselectedListener.onTabReselected(newSelected);
        }
    }
}
