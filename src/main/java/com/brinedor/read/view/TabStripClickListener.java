/*
 * Click handler bound to one tab position: it reports the position to the strip's tabClickListener
 * first, when one is set, and then moves the pager to that page.
 */
package com.brinedor.read.view;

import android.view.View;

class TabStripClickListener implements View.OnClickListener {
     final PagerSlidingTabStrip strip;
    private final int position;

    TabStripClickListener(PagerSlidingTabStrip strip, int position) {
        this.strip = strip;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (strip.tabClickListener != null) {
            strip.tabClickListener.onTabClick(position);
        }

        strip.pager.setCurrentItem(position);
    }
}
