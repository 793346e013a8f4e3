/*
 * Base for the group tests. Before each test it puts the app on a new device and registers a
 * female user, so threads published in one test never carry over to the next. It also gives two
 * ways to publish. One calls the post manager directly and blocks on the answer. The other drives
 * a publishing screen's button and reads the newest thread back from the manager's per-group
 * cache.
 */
package com.brinedor.read.group;

import android.app.Activity;

import com.brinedor.read.AppTestBase;
import com.brinedor.read.R;
import com.brinedor.read.StartApp;
import com.brinedor.read.comment.Gender;
import com.brinedor.read.comment.Post;
import com.brinedor.read.comment.PostManager;
import com.brinedor.read.comment.Topic;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * Group tests: each starts as a freshly registered user (new device); groups and threads come from stubs/seed/group.json
 * (1 闲聊 plain, 2 悄悄话 whisper, 3 晒图 tagged photos, 4 公告 closed).
 */
public abstract class GroupTestBase extends AppTestBase {

    @Before
    public void registerUser() throws Exception {
        // The device reset must come before registration, or the new account would be tied to the
        // previous test's device state.
        StartApp.newDevice();
        registerUser(Gender.USER_FEMALE);
    }

    /** Publishes a text thread as the current user and waits for the answer. */
    public static boolean publish(String gid, String body) {
        // Only the group id and the body are set on the post, so the thread is plain text with no
        // attachment.
        Post post = new Post();
        post.gid = gid;
        post.content = body;
        Answer answer = new Answer();
        PostManager.getInstance().publishStuff(post, answer);
        // Blocks the test thread until the manager reports back, and returns whether the publish
        // succeeded.
        return answer.await();
    }

    /** Taps a publishing screen's next button, waits until it closes with the success toast and returns the group's newest thread. */
    public static Topic publishFrom(final Activity screen, String gid) {
        screen.findViewById(R.id.btn_next).performClick();
        waitUntil(new Check() {
            @Override
            public boolean done() {
                // A publishing screen finishes itself only after a successful publish, so a
                // refused post would leave this wait spinning.
                return screen.isFinishing();
            }
        });
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Index 0 is the group's newest thread, so the cache must keep threads newest first.
        return PostManager.getInstance().postsByGroup.get(gid).get(0);
    }
}
