/*
 * Fragment that shows one group's threads in a pull-to-refresh list. The group arrives in the
 * arguments under "GROUPMODEL"; loadThreads asks PostManager for 30 posts at the current offset
 * and cursor, and showThreads reads the group's cached list from PostManager.postsByGroup into the
 * adapter. A receiver registered from onCreate to onDestroy listens for four thread-change
 * actions, and onRefreshBroadcast copies counts from a broadcast Topic onto the matching cached
 * thread.
 */
package com.brinedor.read.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.brinedor.read.R;
import com.brinedor.read.comment.PostManager;
import com.brinedor.read.comment.Topic;
import com.brinedor.read.view.FooterView;
import com.brinedor.read.view.RTPullListView;

import java.util.ArrayList;

public class ThreadListFragment extends Fragment {

    private View rootView;
    private Context context;
    ThreadListAdapter adapter;
    RTPullListView listView;
    ProgressBar progressBar;

    private GroupModel groupModel;
    /**
     * Paging position sent with each load; reload sets both this and cursor back to 0 to start
     * from the first page.
     */
    int offset;
    long cursor;
    FooterView footerView;

    /**
     * The model goes into the arguments Bundle, which is why GroupModel is Serializable; the
     * fragment reads it back in onCreate.
     */
    public static ThreadListFragment newInstance(GroupModel columnItem) {
        ThreadListFragment fragment = new ThreadListFragment();
        Bundle args = new Bundle();
        args.putSerializable("GROUPMODEL", columnItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            // groupModel stays null when no arguments were set, and loadThreads and
            // getGroupThreads dereference it, so the fragment has to be created through
            // newInstance.
            groupModel = (GroupModel) args.getSerializable("GROUPMODEL");
        }
        // Registered on the activity here and unregistered in onDestroy, so the receiver lives for
        // the fragment's whole lifetime, not just while its view exists.
        registerRefreshReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must pair with the registration in onCreate; unregistering a receiver that was never
        // registered throws.
        getActivity().unregisterReceiver(refreshReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate( R.layout.fragment_threads_list,container,false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);

        footerView = new FooterView(getActivity());
        footerView.setVisibility(View.INVISIBLE);

        listView = (RTPullListView) rootView.findViewById(R.id.listview);
        listView.addFooterView(footerView);
        listView.setOnScrollListener(new ThreadListScrollListener(this));
        listView.setonRefreshListener(new ThreadListPullListener(this));
        // An adapter that survives from an earlier view is reattached to the new list; otherwise
        // showThreads creates it once data is shown.
        if (adapter != null) {
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new ThreadListItemClickListener(this));
        }

        // Each view creation shows the spinner and starts a non-append load from the current
        // offset and cursor.
        progressBar.setVisibility(View.VISIBLE);
        loadThreads(false);
        return rootView;
    }

    /**
     * Field initializer, so the receiver exists at construction, before onCreate registers it.
     */
    BroadcastReceiver refreshReceiver = new ThreadListFragmentReceiver(this);

    /**
     * Only the counts of an already listed thread change; a topic missing from the adapter is
     * ignored and nothing is reloaded. Example: a broadcast Topic with commentCount 5 for a listed
     * thread showing 4 sets it to 5 and redraws the list.
     */
    void onRefreshBroadcast(Intent intent) {
        if (intent != null && adapter != null) {
            Topic topic = (Topic) intent.getSerializableExtra("REFRESH_THREAD_DATA_KEY");
            if (topic != null) {
                Topic cached = adapter.findThreadById(topic.bigID);
                if (cached != null) {
                    cached.commentCount = topic.commentCount;
                    cached.likeCount = topic.likeCount;
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Starts over: offset and cursor return to 0 and a non-append load is issued.
     */
    final void reload() {
        offset = 0;
        cursor = 0;
        loadThreads(false);
    }

    /**
     * Rebinds from the cache first, then moves to the first row.
     */
    final void refreshAndScrollToTop() {
        showThreads();
        scrollToTop();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    private void scrollToTop() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    private void registerRefreshReceiver() {
        IntentFilter filter = new IntentFilter();

        // These action strings must match what senders use, e.g.
        // ThreadViewActivity.sendRefreshBroadcast with REFRESH_THREAD_LIST_AFTER_COMMENTED.
        filter.addAction("REFRESH_THREAD_LIST_AFTER_ADDING");
        filter.addAction("REFRESH_THREAD_LIST_AFTER_DELETING");
        filter.addAction("REFRESH_THREAD_LIST_AFTER_COMMENTED");
        filter.addAction("REFRESH_THREAD_LIST_AFTER_LIKED");
        context.registerReceiver(refreshReceiver, filter);
    }

    void loadThreads(boolean append) {
        // Requests a page of 30 in "latest" order for this group; the listener gets both the
        // fragment and the append flag.
        PostManager.getInstance().loadPosts(groupModel.groupIDStr, offset, 30, "latest", cursor, new ThreadListLoadListener(this, append));
    }

    private ArrayList<Topic> getGroupThreads() {
        // Returns the live cached list shared through PostManager, or a new empty list when the
        // group has no entry yet, so the adapter never receives null.
        ArrayList<Topic> list = PostManager.getInstance().postsByGroup.get(groupModel.groupIDStr);
        if (list == null) {
            return new ArrayList<Topic>();
        }
        return list;
    }

    /**
     * The first call creates the adapter and sets the item click listener; later calls pass the
     * fresh list to updateThreads. Either way the footer is hidden and its status reset to 1.
     */
    final void showThreads() {
        ArrayList<Topic> threads = getGroupThreads();
        if (adapter == null) {
            adapter = new ThreadListAdapter(getActivity(), threads, ThreadCellType.THREAD_CELL_LIST);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new ThreadListItemClickListener(this));
        } else {
            adapter.updateThreads(threads);
        }
        footerView.setVisibility(View.INVISIBLE);
        footerView.setStatus(1);
    }

    /**
     * Starts ThreadViewActivity with the topic in the "THREADITEM" extra that ThreadViewActivity
     * reads in onCreate; a null topic does nothing.
     */
    void openThread(Topic topic) {
        if ( topic != null ){
            Intent intent = new Intent(getActivity(), ThreadViewActivity.class);
            intent.putExtra("THREADITEM", topic);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
        }
    }
}
