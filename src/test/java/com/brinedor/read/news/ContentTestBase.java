package com.brinedor.read.news;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinedor.read.AppTestBase;
import com.brinedor.read.comment.Gender;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Content-screen tests: each starts logged in as the test device's user (the same server user in
 * every test of the JVM); items come from stubs/seed/content.json and open with the extras
 * NewsFeedFragment.openNewsItem puts.
 */
public abstract class ContentTestBase extends AppTestBase {

    @Before
    public void registerUser() {
        registerUser(Gender.USER_MALE);
    }

    public static NewsItem seedItem(String bigid) throws Exception {
        for (JsonElement e : StubServer.seed("content").getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("bigid").getAsString().equals(bigid)) {
                return NewsItem.fromJson(new JSONObject(a.toString()));
            }
        }
        throw new AssertionError("no seed article " + bigid);
    }

    /** The intent NewsFeedFragment.openNewsItem builds for a news item. */
    public static Intent feedIntent(Class<?> screen, NewsItem item) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("NEWSFEED", item);
    }

    /** The first view under root whose text is text, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void waitForToast(final String text) {
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
