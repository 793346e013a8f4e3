package com.brinedor.read.group;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.brinedor.read.AppTestBase;
import com.brinedor.read.comment.Callbacks;
import com.brinedor.read.comment.Gender;
import com.brinedor.read.comment.Post;
import com.brinedor.read.comment.PostManager;
import com.brinedor.read.comment.UserManager;
import com.facebook.common.soloader.SoLoaderShim;

import org.junit.Before;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Group tests: each starts as a freshly registered user; groups and threads come from stubs/seed/group.json
 * (1 闲聊 plain, 2 悄悄话 whisper, 3 晒图 tagged photos, 4 公告 closed).
 */
public abstract class GroupTestBase extends AppTestBase {

    @Before
    public void registerUser() {
        // Fresco's decoder loads its native helper library only to read a constant: no native code here
        SoLoaderShim.setInTestMode();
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

    /** Lets image loads finish, then draws the activity's window into target-group/shots/NAME.png. */
    public static void shot(Activity a, String name) throws Exception {
        for (int i = 0; i < 150; i++) {
            waitUntil(new Check() {
                @Override
                public boolean done() {
                    return true;
                }
            });
            Thread.sleep(20);
        }
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        new File("target-group/shots").mkdirs();
        FileOutputStream out = new FileOutputStream("target-group/shots/" + name + ".png");
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
