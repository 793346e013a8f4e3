/*
 * Opens the own-threads list (101) and the favourites list (102) the way the profile does. The
 * screen is started through its start helper, and the captured intent then builds the activity.
 * Each open checks the title and waits for the hosted thread-list fragment to get an adapter.
 * Favourites are changed through the content API and awaited before the list is reopened, so each
 * open sees the current state.
 */
package com.brinedor.read.group;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.brinedor.read.R;
import com.brinedor.read.comment.ContentApi;
import com.brinedor.read.comment.Topic;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My threads (101) and my favourite threads (102), opened as the profile does. */
public class NThreadActivityTest extends GroupTestBase {

    /**
     * The start helper is called on a throwaway activity, so the test uses the exact intent the
     * profile would send.
     */
    private static ThreadListFragment show(int gid) {
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        NThreadActivity.start(profile, gid);
        Intent intent = shadowOf(profile).getNextStartedActivity();
        final NThreadActivity activity = Robolectric.buildActivity(NThreadActivity.class, intent).setup().get();
        // Only 101 and 102 are passed here, so any id other than 101 is expected to carry the
        // favourites title.
        assertEquals(gid == 101 ? "我的" : "收藏", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        final ThreadListFragment list = (ThreadListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return list.adapter != null;
            }
        });
        return list;
    }

    @Test
    public void myThreadsAndMyFavourites() {
        assertTrue(publish("1", "我自己的帖子"));
        ThreadListFragment mine = show(101);
        assertEquals(1, mine.adapter.getCount());
        assertEquals("我自己的帖子", ((Topic) mine.adapter.getItem(0)).body);

        Answer faved = new Answer();
        // Blocks until the server answer arrives, so the list opened next already includes the
        // favourite.
        ContentApi.getInstance().setFaved(true, "t-1003", faved);
        faved.await();
        ThreadListFragment favs = show(102);
        assertEquals(1, favs.adapter.getCount());
        assertEquals("t-1003", ((Topic) favs.adapter.getItem(0)).bigID);

        // the last favourite removed: the list reopens empty
        Answer unfaved = new Answer();
        ContentApi.getInstance().setFaved(false, "t-1003", unfaved);
        unfaved.await();
        // The reopened list is polled until it is empty, not asserted at once.
        final ThreadListFragment none = show(102);
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return none.adapter.getCount() == 0;
            }
        });
    }

    @Test
    public void anyOtherGroupIdClosesTheScreen() {
        // The extra key is spelled as the screen reads it. Group id 1 is neither of the two lists,
        // so the screen finishes during setup.
        Intent intent = new Intent().putExtra("key_grounp_id", 1);
        assertTrue(Robolectric.buildActivity(NThreadActivity.class, intent).setup().get().isFinishing());
    }
}
