/*
 * Keeps NGroupFragment's current group in step with its ViewPager. When a page is selected, the
 * group at the same index in the group manager's common groups becomes current and the FAB
 * visibility is updated; scroll events are ignored.
 */
package com.brinedor.read;

import android.support.v4.view.ViewPager;

class NGroupPageChangeListener implements ViewPager.OnPageChangeListener {
    final NGroupFragment fragment;
    //------------------------------------------------------------------------------------------//
    /**
     * 构造函数。
     *
     * @param fragment 当前Fragment对象
     */
    NGroupPageChangeListener(NGroupFragment fragment) {
        this.fragment = fragment;
    }
    //------------------------------------------------------------------------------------------//
    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }
    //------------------------------------------------------------------------------------------//
    @Override
    public void onPageSelected(int i) {

        // The page index is used directly as a list index, so pages must be in the same order as
        // getCommonGroups(); e.g. page 2 selects the third common group.
        fragment.currentGroup = fragment.getGroupManager()
                .getCommonGroups().get(i);
        // Called after currentGroup is assigned, so it runs with the newly selected group already
        // current.
        fragment.updateFabVisibility();
    }
    //------------------------------------------------------------------------------------------//
    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
