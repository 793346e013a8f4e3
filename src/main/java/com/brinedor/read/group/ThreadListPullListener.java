package com.brinedor.read.group;

import com.brinedor.read.view.RTPullListView;

class ThreadListPullListener implements RTPullListView.PullDownCallback {
    final ThreadListFragment fragment;

    ThreadListPullListener(ThreadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Pull-down reloads the first page with refresh set to true, unlike the paging load from the
        // scroll listener.
        fragment.offset = 0;
        fragment.cursor = 0;
        fragment.loadThreads(true);
    }
}
