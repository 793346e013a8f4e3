/*
 * Handles a tap on a topic row. It marks the topic read both on the Topic and in ReadedNewsManager
 * by its bigID, then notifies the fragment's adapter so the row redraws, and finally asks the
 * fragment to open the topic.
 */
package com.brinedor.read.group;

import android.view.View;
import android.widget.AdapterView;

import com.brinedor.read.comment.Topic;
import com.brinedor.read.news.ReadedNewsManager;

class ThreadListItemClickListener implements AdapterView.OnItemClickListener {
    final ThreadListFragment fragment;

    ThreadListItemClickListener(ThreadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // List positions run one ahead of adapter positions. A tap at position 0 maps to -1, for
        // which getItem returns null, so that tap is ignored.
        if (fragment.adapter != null && fragment.adapter.getItem(i - 1) != null) {
            Topic thread = (Topic) fragment.adapter.getItem(i - 1);
            thread.isReaded = true;
            ReadedNewsManager.getInstance().addReaded(thread.bigID);
            fragment.adapter.notifyDataSetChanged();
            fragment.openThread(thread);
        }
    }
}
