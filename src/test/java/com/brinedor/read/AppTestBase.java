package com.brinedor.read;

import android.os.Looper;

import com.facebook.common.soloader.SoLoaderShim;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: runs them under Robolectric with the stand-in server (stubs/test) started.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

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
                throw new AssertionError(e);
            }
        }
    }
}
