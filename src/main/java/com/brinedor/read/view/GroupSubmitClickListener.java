/*
 * Submit button of the channel picker: it hides the picker and, only when the selection changed,
 * saves it and asks NewsFeedManager to update channels.
 */
package com.brinedor.read.view;

import android.view.View;

import com.brinedor.read.news.NewsFeedManager;

class GroupSubmitClickListener implements View.OnClickListener {
    final GroupSelectChanncelView groupSelectView;

    GroupSubmitClickListener(GroupSelectChanncelView groupSelectChanncelView) {
        groupSelectView = groupSelectChanncelView;
    }

    @Override
    public void onClick(View v) {
        groupSelectView.hide();
        // An unchanged selection sends no request and no result callback.
        if (groupSelectView.isChanged()) {
            groupSelectView.saveSelection();
            NewsFeedManager.getInstance().updateChannels(new SubmitResultListener(this));
        }
    }
}
