package com.brinedor.read.group;

import com.brinedor.read.view.RTPullListView;

class ThreadListPullListener implements RTPullListView.PullDownCallback {
    final ThreadListFragment fragment;

    ThreadListPullListener(ThreadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Pull-down always loads with refresh set to true, unlike the paging load from the scroll
        // listener.
        ThreadListFragment.loadThreads(fragment, true);
    }
}
