/*
 * Stores which group opens by default when the switch for a given NewsGroup is toggled.
 */
package com.brinedor.read.view;

import android.view.View;

import com.brinedor.read.common.Prefs;
import com.brinedor.read.news.NewsGroup;

class GroupSwitchListener implements SwitchView.SwitchListener {
    final GroupSelectChanncelView groupSelectView;
    private final NewsGroup group;

    GroupSwitchListener(GroupSelectChanncelView groupSelectChanncelView, NewsGroup newsGroup) {
        groupSelectView = groupSelectChanncelView;
        group = newsGroup;
    }

    @Override
    public void onSwitchChanged(View view, boolean isChecked) {
        // Switching off stores the fixed id 2 rather than clearing the setting; switching on
        // stores this group's groupID.
        if (!isChecked) {
            Prefs.setDefaultOpenGroupId(2);
        } else {
            Prefs.setDefaultOpenGroupId(group.groupID);
        }
    }
}
