package com.brinedor.read;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinedor.read.group.GroupModel;
import com.brinedor.read.group.GroupTestBase;
import com.brinedor.read.group.ThreadListActivity;
import com.brinedor.read.message.MessageManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** G1: the group tab lists the groups of /v1/groups and opens a group's threads. */
public class GroupFragmentTest extends GroupTestBase {

    @Test
    public void listsGroupsOpensThreadsAndShowsUnread() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GroupFragment fragment = new GroupFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        final LinearLayout groups = (LinearLayout) activity.findViewById(R.id.ly_groups);
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return groups.getChildCount() == 6;
            }
        });
        // sorted by type, with 我的 (101) and 收藏 (102) last
        assertEquals("闲聊", ((TextView) groups.getChildAt(0).findViewById(R.id.txt_title)).getText().toString());
        assertEquals("收藏", ((TextView) groups.getChildAt(5).findViewById(R.id.txt_title)).getText().toString());

        groups.getChildAt(2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThreadListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, ((GroupModel) intent.getSerializableExtra("GROUPMODEL")).groupID);

        TextView unread = (TextView) activity.findViewById(R.id.txt_unread_count);
        assertEquals(View.GONE, unread.getVisibility());
        MessageManager.getInstance().unreadCounts.put("TAB_GROUP", 3);
        fragment.refreshData();
        assertEquals("3", unread.getText().toString());
        MessageManager.getInstance().unreadCounts.remove("TAB_GROUP");
    }
}
