/*
 * Logs in a new device, switches to the group tab and waits until its list holds six groups, then
 * checks the first and last titles. It then clicks the third group and checks the start it
 * records: ThreadListActivity, carrying the group as a serializable extra with its title and
 * adding mode.
 */
package com.brinedor.read;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinedor.read.group.GroupModel;
import com.brinedor.read.group.ThreadListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The group tab of the main screen lists the groups of /v1/groups and opens a group's threads. */
public class GroupFragmentTest extends AppTestBase {

    @Test
    public void groupTabListsGroupsAndOpensAGroupsThreads() throws Exception {
        MainActivity main = StartApp.loggedInMain();
        main.findViewById(R.id.tab_group).performClick();
        // settle lets the tab switch and the first layout run before the fragment's view is read.
        StartApp.settle();
        final LinearLayout groups = (LinearLayout) main.groupFragment.getView().findViewById(R.id.ly_groups);
        // The groups arrive from the server asynchronously, so the child count is polled rather
        // than read once.
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return groups.getChildCount() == 6;
            }
        });
        // sorted by type, with 我的 (101) and 收藏 (102) last
        assertEquals("闲聊", ((TextView) groups.getChildAt(0).findViewById(R.id.txt_title)).getText().toString());
        assertEquals("收藏", ((TextView) groups.getChildAt(5).findViewById(R.id.txt_title)).getText().toString());

        // The click only records the start; getNextStartedActivity returns that intent without
        // launching anything.
        groups.getChildAt(2).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ThreadListActivity.class.getName(), intent.getComponent().getClassName());
        GroupModel nice = (GroupModel) intent.getSerializableExtra("GROUPMODEL");
        assertEquals("晒图", nice.title);
        assertEquals(2, nice.addingMode);
    }
}
