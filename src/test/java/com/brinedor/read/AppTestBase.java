/*
 * Gives the app's Robolectric tests a common setup and ways to wait. Before each test the server
 * starts; waitUntil then drains the main looper in a loop, so answers that are posted there can
 * land while the test thread polls. Answer, registerUser and waitUntilGone are built on waitUntil,
 * while startWith and scrollToEnd drive screens and lists directly.
 */
package com.brinedor.read;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;

import com.brinedor.read.comment.Callbacks;
import com.brinedor.read.comment.Gender;
import com.brinedor.read.comment.UserManager;
import com.facebook.common.soloader.SoLoaderShim;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.Serializable;
import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: runs them under Robolectric with the stand-in server (stubs/test) started.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * A condition that waitUntil polls after each drain of the main looper; it runs on the test
     * thread, so it may read views directly.
     */
    public interface Check {
        boolean done();
    }

    @Before
    public void startServer() {
        // Fresco's decoder loads a native helper library only to read a constant: there is no native code here
        SoLoaderShim.setInTestMode();
        StubServer.start();
    }

    /**
     * Runs what is posted to the main looper (HTTP callbacks land there) until check is done; fails after
     * about 10 s. Counts sleeps rather than reading the clock, which Robolectric may fake.
     */
    public static void waitUntil(Check check) {
        // Each pass drains the looper, checks, then sleeps 10 ms, so a condition that is already
        // true returns before any sleep. The check fails on pass 1000, after 1000 sleeps of 10 ms,
        // which is the 10 s limit.
        for (int i = 0; ; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (check.done()) {
                return;
            }
            if (i == 1000) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the test as a failure rather than letting the loop run on.
                throw new AssertionError(e);
            }
        }
    }

    /** A BoolCallback that keeps its answer: null until the answer comes. */
    public static class Answer implements Callbacks.BoolCallback {
        /**
         * Boxed so that null can mean no answer yet; it is written from the main looper and read
         * by the polling check.
         */
        public Boolean result;

        @Override
        public void onResult(boolean ok) {
            result = ok;
        }

        /** Waits for the answer and returns it. */
        public boolean await() {
            waitUntil(new Check() {
                @Override
                public boolean done() {
                    return result != null;
                }
            });
            // Unboxing is safe here, because waitUntil returns only once result is non-null and
            // otherwise fails.
            return result;
        }
    }

    /** Registers this device's user with the gender and waits for the server's answer. */
    public static boolean registerUser(Gender gender) {
        Answer answer = new Answer();
        // register answers through the callback on the main looper, so await has to drain it; a
        // false answer is returned, not failed.
        UserManager.getInstance().register(gender, answer);
        return answer.await();
    }

    /** Starts the screen with an intent that carries the one extra, as the app's lists open it. */
    public static <T extends Activity> T startWith(Class<T> screen, String key, Serializable extra) {
        // buildActivity(...).setup() takes the activity through create, start and resume before
        // get returns it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, extra);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits until the view is GONE (a screen's progress bar once its data is in). */
    public static void waitUntilGone(final View view) {
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return view.getVisibility() == View.GONE;
            }
        });
    }

    /** Scrolls the list to its last row, lets it come to rest there and tells its scroll listener so. */
    public static void scrollToEnd(AbsListView list) {
        // Selecting the last row brings the list to its end, and the 100 ms idle lets the layout
        // that follows run.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // setSelection alone does not report an idle scroll state, so the listener is read by
        // reflection from AbsListView's private field and called directly; a listener that loads
        // more at the end reacts to this. If no listener is set, l is null and the call throws.
        AbsListView.OnScrollListener l = ReflectionHelpers.getField(list, "mOnScrollListener");
        l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
