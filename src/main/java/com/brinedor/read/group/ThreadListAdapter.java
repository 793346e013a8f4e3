/*
 * Backs a list view with Topic rows. The constructor and updateThreads copy the given topics into
 * a list the adapter owns, so later changes to the caller's list appear only after another
 * updateThreads call. getView reuses a recycled ThreadCell through the ViewHolder kept in its tag,
 * then binds the topic at that position using the cell type fixed at construction. findThreadById
 * searches that owned list.
 */
package com.brinedor.read.group;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brinedor.read.comment.Topic;
import com.brinedor.read.common.LightModeManager;

import java.util.ArrayList;
import java.util.List;

public class ThreadListAdapter extends BaseAdapter {

    private Context context;
    private List<Topic> threads;
    private ThreadCellType cellType = ThreadCellType.THREAD_CELL_LIST;

    public ThreadListAdapter(Context context, ArrayList<Topic> threads, ThreadCellType type) {
        this.context = context;
        // The argument is copied rather than kept, and a null or empty argument leaves an empty
        // list, so getCount and getItem never see the caller's list.
        this.threads = new ArrayList<Topic>();
        if (threads != null && threads.size() > 0) {
            this.threads.addAll(threads);
        }

        this.cellType = type;
    }

    @Override
    public int getCount() {
        return threads != null ? threads.size() : 0;
    }

    @Override
    public Object getItem(int i) {

        return (threads != null && i >= 0 && i < threads.size()) ? threads.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so an id names a different topic after the list is
        // replaced.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Topic thread = (Topic) getItem(position);
        ThreadCell.ViewHolder holder;
        if (view == null) {
            ThreadCell cell = new ThreadCell(context);
            holder = ThreadCell.createHolder(cell);
            // The text colour is applied only when a cell is first built, so reused cells keep the
            // colour they were built with.
            holder.content.setTextColor(LightModeManager.getIconColor());
            cell.setTag(holder);
            view = cell;
        } else {
            holder = (ThreadCell.ViewHolder) view.getTag();
        }

        // getItem returns null for an out-of-range position, and the view is then returned with
        // whatever it last showed.
        if (thread != null) {
            ThreadCell.bindData(holder, thread, context, cellType);
        }

        return view;
    }

    public void updateThreads(ArrayList<Topic> threads) {
        // A null list is ignored, so the old threads stay shown and no change is notified; an
        // empty one empties the list.
        if (threads != null) {
            if (this.threads != null) {
                this.threads.clear();
            } else {
                this.threads = new ArrayList<Topic>();
            }

            this.threads.addAll(threads);

            ThreadListAdapter.this.notifyDataSetChanged();
        }
    }

    public Topic findThreadById(String threadId) {
        // This is a linear scan where the first topic whose bigID equals threadId wins, and null
        // is returned when none matches.
        for (Topic t : threads) {
            if (t.bigID.equals(threadId)) {
                return t;
            }
        }
        return null;
    }
}
