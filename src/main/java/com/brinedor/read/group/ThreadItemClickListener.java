/*
 * Opens the tapped thread from a ThreadListActivity list by passing the adapter's Topic at the
 * clicked position to openThread.
 */
package com.brinedor.read.group;

import android.view.View;
import android.widget.AdapterView;

import com.brinedor.read.comment.Topic;

class ThreadItemClickListener implements AdapterView.OnItemClickListener {
    final ThreadListActivity activity;

    ThreadItemClickListener(ThreadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Clicks with no adapter yet, or on a position whose item is null, are ignored.
        if (activity.adapter != null && activity.adapter.getItem(position) != null) {
            Topic item = (Topic) activity.adapter.getItem(position);

            activity.openThread(item);
        }
    }
}
