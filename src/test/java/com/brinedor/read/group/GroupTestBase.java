package com.brinedor.read.group;

import com.brinedor.read.AppTestBase;
import com.brinedor.read.StartApp;
import com.brinedor.read.comment.Callbacks;
import com.brinedor.read.comment.Gender;
import com.brinedor.read.comment.Post;
import com.brinedor.read.comment.PostManager;
import com.brinedor.read.comment.UserManager;

import org.junit.Before;

/**
 * Group tests: each starts as a freshly registered user (new device); groups and threads come from stubs/seed/group.json
 * (1 闲聊 plain, 2 悄悄话 whisper, 3 晒图 tagged photos, 4 公告 closed).
 */
public abstract class GroupTestBase extends AppTestBase {

    @Before
    public void registerUser() throws Exception {
        StartApp.newDevice();
        final Boolean[] done = new Boolean[1];
        UserManager.getInstance().register(Gender.USER_FEMALE, new Callbacks.BoolCallback() {
            @Override
            public void onResult(boolean ok) {
                done[0] = ok;
            }
        });
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return done[0] != null;
            }
        });
    }

    /** Publishes a text thread as the current user and waits for the answer. */
    public static boolean publish(String gid, String body) {
        final Boolean[] done = new Boolean[1];
        Post post = new Post();
        post.gid = gid;
        post.content = body;
        PostManager.getInstance().publishStuff(post, new Callbacks.BoolCallback() {
            @Override
            public void onResult(boolean ok) {
                done[0] = ok;
            }
        });
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return done[0] != null;
            }
        });
        return done[0];
    }
}
