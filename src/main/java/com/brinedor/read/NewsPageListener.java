/*
 * Keeps the news fragment in step with the selected pager page. On each selection it records the
 * page index, recolors the toolbar, stores the group id and logs a Flurry event. It then points
 * the channel selector at the new group.
 */
package com.brinedor.read;

import android.support.v4.view.ViewPager;

import com.flurry.android.FlurryAgent;
import com.brinedor.read.news.NewsGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class NewsPageListener implements ViewPager.OnPageChangeListener {
    final NewsFragment fragment;
    /**
     * Raw list indexed by page position; each element is cast to NewsGroup.
     */
    private final ArrayList groups;

    NewsPageListener(NewsFragment fragment, ArrayList groups) {
        this.fragment = fragment;
        this.groups = groups;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int positio, float positionOffset, int positionOffsetPix) {

    }

    @Override
    public void onPageSelected(int position) {
        // The index is stored before the range check, so it is recorded even when no group matches
        // it.
        fragment.currentPage = position;
        if (position >= 0 && position < groups.size()) {
            fragment.animateToolbarColor(position);
            NewsGroup group = (NewsGroup) groups.get(position);
            fragment.currentGroupId = group.groupID;
            //statistics
            Map<String, String> params = new HashMap<String, String>();
            params.put("newsType", group.groupName);

            FlurryAgent.logEvent("newsfeedPageScroll_新闻频道选择", params);

            // An open selector is closed before it is switched to the newly selected group.
            if (fragment.channelSelectView.isShowing()) {
                fragment.channelSelectView.dismiss();
            }
            fragment.channelSelectView.setCurrentGroup(group);
        }

    }
}
