/*
 * Drives the group pager fragment inside a bare host activity, from the first page of threads
 * through paging, pull-to-refresh, opening a thread and the add button. Each group's thread list
 * is a child fragment found by the group id in its arguments. Loads run asynchronously, so each
 * step polls until the adapter or offset reaches the expected value. The pager's tab strip is the
 * only way the test changes groups, and that also changes where the add button leads.
 */
package com.brinedor.read.group;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.brinedor.read.NGroupFragment;
import com.brinedor.read.R;
import com.brinedor.read.comment.Topic;
import com.brinedor.read.group.add.AddThreadActivity;
import com.brinedor.read.group.add.AddWhisperActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat-group page of the news tab: a pager of groups, threads in pages of 30, the add button by mode. */
public class NGroupFragmentTest extends GroupTestBase {

    /**
     * Returns the child page whose GROUPMODEL argument has this group id, or null if that page is
     * not attached yet. Callers poll it until it is non-null.
     */
    private static ThreadListFragment page(NGroupFragment host, int gid) {
        List<Fragment> pages = host.getChildFragmentManager().getFragments();
        // The fragment manager may return null before any child is added, so null is treated as an
        // empty list.
        for (Fragment f : pages == null ? new ArrayList<Fragment>() : pages) {
            if (f instanceof ThreadListFragment && ((GroupModel) f.getArguments().getSerializable("GROUPMODEL")).groupID == gid) {
                return (ThreadListFragment) f;
            }
        }
        return null;
    }

    @Test
    public void pagesOfThreadsPullToRefreshAndAddButtonByMode() {
        final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final NGroupFragment host = new NGroupFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commit();
        // Runs the add transaction now, so the fragment's view exists before the first poll.
        activity.getSupportFragmentManager().executePendingTransactions();
        waitUntil(new Check() {
            @Override
            public boolean done() {
                // Polls twice because the page may be attached before its first load has built an
                // adapter.
                return page(host, 1) != null && page(host, 1).adapter != null;
            }
        });
        final ThreadListFragment chat = page(host, 1);
        // The first load fills exactly one page of 30 threads.
        assertEquals(30, chat.adapter.getCount());
        // The indicator's first child is the row of tab views, one per group.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0);
        assertEquals(4, tabs.getChildCount());

        // Passing false asks for the next page, not a reload. The offset grows by a page, from 30
        // to 60.
        chat.loadThreads(false);
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return chat.adapter.getCount() > 30;
            }
        });
        assertEquals(60, chat.offset);

        // a thread posted meanwhile shows at the top after a pull, which reloads the first page
        assertTrue(publish("1", "新的一天"));
        // A pull reloads only the first page, so the offset falls back from 60 to 30. The new
        // thread then sits at adapter item 0.
        new ThreadListPullListener(chat).onRefresh();
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return chat.offset == 30;
            }
        });
        assertEquals("新的一天", ((Topic) chat.adapter.getItem(0)).body);

        // Clicking list position 1 is expected to open adapter item 0 and mark it read, so one row
        // sits ahead of the adapter's items.
        chat.listView.performItemClick(null, 1, 1);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThreadViewActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(((Topic) chat.adapter.getItem(0)).isReaded);

        View fab = activity.findViewById(R.id.fab_btn);
        // On the first tab the button opens the plain thread editor for group "1".
        fab.performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddThreadActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("1", add.getStringExtra("GID"));

        // Choosing tab 1 switches to group "2", and the same button now opens the whisper editor.
        tabs.getChildAt(1).performClick();
        fab.performClick();
        add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddWhisperActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("2", add.getStringExtra("GID"));

        tabs.getChildAt(3).performClick();
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        // On the last tab the add button is hidden altogether.
        assertEquals(View.GONE, fab.getVisibility());
    }
}
