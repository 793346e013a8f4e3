/*
 * Toggles the channel selector when the tab that is already current is tapped again.
 */
package com.brinedor.read;

import com.brinedor.read.view.PagerSlidingTabStrip;

class TabClickListener implements PagerSlidingTabStrip.OnTabClickListener {
    final NewsFragment fragment;

    TabClickListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabClick(int position) {
        // Tapping the current tab again toggles the channel selector, except for the novel and group tabs.
        if (fragment.getNewsManager().groups.get(position).groupID != 100
                && fragment.getNewsManager().groups.get(position).groupID != 8
                && fragment.currentPage == position) {
            // With the current page at 2, a tap on tab 2 closes an open selector or opens a closed
            // one. A tap on any other tab changes nothing here.
            if (fragment.channelSelectView.isShowing()) {
                fragment.channelSelectView.dismiss();
            } else {
                // The selector opens on the group belonging to the tapped tab.
                fragment.channelSelectView.show(fragment.getNewsManager().groups.get(position));
            }
        }
    }
}
