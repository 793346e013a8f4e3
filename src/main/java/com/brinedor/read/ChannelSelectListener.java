/*
 * Bridges the channel selector popup to its host fragment. A mask view is shown while the popup is
 * open and hidden when it closes. A group change asks the fragment to send a refresh broadcast.
 */
package com.brinedor.read;

import android.view.View;

import com.brinedor.read.view.GroupSelectChanncelView;

class ChannelSelectListener implements GroupSelectChanncelView.PopListener {
    final NewsFragment fragment;
    private final View maskView;

    ChannelSelectListener(NewsFragment fragment, View maskView) {
        this.fragment = fragment;
        this.maskView = maskView;
    }

    @Override
    public void onPopShown() {
        maskView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPopDismissed() {
        maskView.setVisibility(View.GONE);
    }

    @Override
    public void onGroupChanged() {
        fragment.sendRefreshBroadcast();
    }
}
