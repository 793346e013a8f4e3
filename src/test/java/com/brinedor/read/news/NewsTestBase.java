/*
 * Base for news tests that run against the stub server: before and after each test it discards the
 * feed manager singleton, and before each it also clears the in-memory read ids, so no test sees
 * another's feed state. Its helpers open a channel the way another screen would, wait for a feed
 * to reach a given size, look up seed articles and render a feed as an id string. newUser() starts
 * from a new device and registers a male user, so server-side per-user data starts empty.
 */
package com.brinedor.read.news;

import android.app.Activity;
import android.content.Intent;

import com.brinedor.read.AppTestBase;
import com.brinedor.read.R;
import com.brinedor.read.StartApp;
import com.brinedor.read.comment.Gender;

import com.google.gson.JsonElement;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * News tests: each starts with a fresh NewsFeedManager and no read ids; newUser() makes a new device's user
 * (channel selections, views and favourites are the server's per user).
 */
public abstract class NewsTestBase extends AppTestBase {

    @Before
    public void freshFeeds() {
        // Reset in both setup and teardown so neither a leftover from another class nor this
        // test's own state carries over.
        NewsFeedManager.resetInstance();
        ReadedNewsManager.getInstance().readedIds.clear();
    }

    @After
    public void dropFeedState() {
        NewsFeedManager.resetInstance();
    }

    static void newUser() throws Exception {
        StartApp.newDevice();
        registerUser(Gender.USER_MALE);
    }

    /** The channel screen as NewsFeedActivity.start opens it from another screen, and its feed once loaded. */
    public static NewsFeedFragment openChannel(int channelId) {
        // A plain host activity calls NewsFeedActivity.start, and the intent it would have started
        // builds the real screen, so the extras are the ones production code writes; this returns
        // as soon as the screen is set up.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NewsFeedActivity.start(from, channelId, 1, "");
        return feedOf(shadowOf(from).getNextStartedActivity());
    }

    static NewsFeedFragment feedOf(Intent intent) {
        NewsFeedActivity screen = Robolectric.buildActivity(NewsFeedActivity.class, intent).setup().get();
        // The channel's fragment is the one placed in R.id.content.
        return (NewsFeedFragment) screen.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /**
     * Waits until the adapter exists and holds exactly count items; a feed that answers empty
     * never creates an adapter and so never satisfies this.
     */
    static void waitForItems(final NewsFeedFragment feed, final int count) {
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return feed.adapter != null && feed.adapter.getCount() == count;
            }
        });
    }

    /**
     * Scans the items array of the stub server's news seed for the given bigid and parses it as
     * the app would, converting the Gson element to org.json through its string form; an unknown
     * id fails the test with an AssertionError.
     */
    static NewsItem seedItem(String bigid) throws Exception {
        for (JsonElement e : StubServer.seed("news").getAsJsonArray("items")) {
            if (e.getAsJsonObject().get("bigid").getAsString().equals(bigid)) {
                return NewsItem.fromJson(new JSONObject(e.toString()));
            }
        }
        throw new AssertionError("no seed item " + bigid);
    }

    /**
     * Each id is followed by a space, so a check such as contains("n-1001 ") cannot match a longer
     * id that merely starts with it.
     */
    static String bigids(NewsFeedAdapter adapter) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            sb.append(adapter.getItemAt(i).bigID).append(' ');
        }
        return sb.toString();
    }
}
