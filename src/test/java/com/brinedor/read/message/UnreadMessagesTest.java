package com.brinedor.read.message;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brinedor.read.AppTestBase;
import com.brinedor.read.MainActivity;
import com.brinedor.read.R;
import com.brinedor.read.StartApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A push refreshes the unread badge and tab markers; the badge opens the message list, which reads them. */
public class UnreadMessagesTest extends AppTestBase {

    @Test
    public void pushRefreshesUnreadCountsAndTheListMarksThemRead() throws Exception {
        final MainActivity main = StartApp.loggedInMain();
        final TextView badge = (TextView) main.findViewById(R.id.txt_unread_count);
        final View newsMarker = main.findViewById(R.id.tab_news).findViewById(R.id.img_tab_unread);
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return badge.isShown();
            }
        });
        // forget the counts locally, then a pass-through push brings them back from the server
        MessageManager.getInstance().unreadCounts.clear();
        main.sendBroadcast(new Intent("REFRESH_NOTIFICATION_UNREAD_MESSAGES_LOCAL"));
        StartApp.settle();
        assertFalse(newsMarker.isShown());
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("key_message", "{\"type\":\"message\"}"));
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return newsMarker.isShown();
            }
        });
        assertEquals("4", badge.getText().toString());

        badge.performClick();
        assertFalse(badge.isShown());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), intent.getComponent().getClassName());
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
        final ListView listView = (ListView) list.findViewById(R.id.listview);
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return listView.getAdapter().getCount() == 4 && !newsMarker.isShown();
            }
        });
        Message first = (Message) listView.getAdapter().getItem(0);
        assertEquals("小鱼", first.user.userName);
        assertEquals("回复了你的评论", first.action);

        // read on the server too: the next push finds nothing unread
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("key_message", "{}"));
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return MessageManager.getInstance().unreadCounts.get("TAB_NEWS") != null;
            }
        });
        assertEquals(0, MessageManager.getInstance().unreadCount);
        StartApp.settle();
        assertFalse(newsMarker.isShown());
    }
}
