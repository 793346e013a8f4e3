/*
 * Covers how viewed articles reach the server and return as the history channel (id 104), how read
 * ids persist across a restart, and what a failing feed request leaves on screen. Views are
 * recorded through NewsFeedManager.recordView, which sends without a callback, so pause() gives
 * those sends time to reach the stub server before a channel is opened to check the result. Each
 * test starts with newUser() so the history is empty at first.
 */
package com.brinedor.read.news;

import android.view.View;

import com.brinedor.read.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Viewed ids go to the server twenty at a time and come back as the history channel; read ids. */
public class ReadingRecordTest extends NewsTestBase {

    @Test
    public void viewedIdsAreSentByTwentiesAndListedAsHistoryWhichKeepsReadItems() throws Exception {
        newUser();
        // A new user's history answers empty: loading ends, yet no adapter is created.
        NewsFeedFragment history = openChannel(104);
        // nothing viewed yet: the empty answer ends the loading and shows no list
        waitUntilGone(history.progressBar);
        assertNull(history.adapter);

        NewsFeedManager manager = NewsFeedManager.getInstance();
        // Twenty views are recorded here, n-1001, eighteen n-11xx ids and n-1002; n-1002 is also
        // marked read.
        manager.recordView(false, 1, "n-1001");
        for (int i = 1; i <= 18; i++) {
            manager.recordView(true, 1, String.format("n-11%02d", i));
        }
        manager.recordView(true, 1, "n-1002");
        ReadedNewsManager.getInstance().addReaded("n-1002");
        pause();
        // After twenty views the history still answers empty; the twenty-first, n-4501, is what
        // makes them appear.
        assertNull(openChannelItems(104));
        manager.recordView(false, 45, "n-4501");
        pause();

        NewsFeedFragment again = openChannel(104);
        waitForItems(again, 20);
        String ids = bigids(again.adapter);
        // History is listed newest first and holds twenty: n-4501, n-1002, n-1118 and so on down,
        // so the oldest of the twenty-one, n-1001, falls off.
        assertTrue(ids, ids.startsWith("n-4501 n-1002 n-1118 "));
        assertFalse(ids.contains("n-1001 "));

        NewsFeedFragment news = openChannel(1);
        waitForItems(news, 29);
        // The read n-1002 stays in history but is left out of channel 1's regular feed of 29
        // items.
        assertFalse(bigids(news.adapter).contains("n-1002 "));
    }

    @Test
    public void theMainScreenKeepsReadIdsAndSendsTheHeldViewsWhenItStops() throws Exception {
        newUser();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // the news tab is in once it has the cities
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return !NewsFeedManager.getInstance().cateOrderList.isEmpty();
            }
        });
        NewsFeedManager.getInstance().recordView(false, 45, "n-4501");
        ReadedNewsManager.getInstance().addReaded("n-1002");
        // Stopping the main screen sends even the single held view and saves the read ids, without
        // twenty being reached.
        main.pause().stop();
        pause();

        // the next start reads the read ids back
        ReflectionHelpers.setStaticField(ReadedNewsManager.class, "instance", null);
        assertTrue(ReadedNewsManager.getInstance().isReaded("n-1002"));
        NewsFeedFragment history = openChannel(104);
        waitForItems(history, 1);
        assertEquals("n-4501", history.adapter.getItemAt(0).bigID);
    }

    @Test
    public void aFailedRequestEndsTheLoadingAndShowsNoList() throws Exception {
        newUser();
        // Channel 9999 makes the request fail; the progress bar hides, no adapter is created and
        // the footer is left in status 1.
        final NewsFeedFragment feed = openChannel(9999);
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return feed.progressBar.getVisibility() == View.GONE;
            }
        });
        assertNull(feed.adapter);
        assertEquals(1, feed.footerView.getStatus());
    }

    /** Lets a request sent without a callback reach the server. */
    private static void pause() throws InterruptedException {
        // Thirty rounds of waitUntil with an already-true check and a 10 ms sleep give roughly 300
        // ms of wall time.
        for (int i = 0; i < 30; i++) {
            waitUntil(new Check() {
                @Override
                public boolean done() {
                    return true;
                }
            });
            Thread.sleep(10);
        }
    }

    /**
     * Waiting for channel 200 to show its three items gives the first channel's request time to
     * answer, so the returned adapter is the first feed's final state, null if its answer was
     * empty.
     */
    private static Object openChannelItems(int channelId) throws InterruptedException {
        NewsFeedFragment feed = openChannel(channelId);
        waitForItems(openChannel(200), 3);
        return feed.adapter;
    }
}
