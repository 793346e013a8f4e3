/*
 * Checks that the splash window is fullscreen and that the splash timer leads to MainActivity. It
 * also checks that process start set up the image loaders and the message handler, and waits for
 * the location to resolve to the city in the server's data.
 */
package com.brinedor.read;

import android.app.Activity;
import android.view.WindowManager;

import com.brinedor.read.location.LocationManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Process start and the splash screen's timer to the main screen. */
public class SplashTest extends AppTestBase {

    @Test
    public void splashIsFullscreenAndOpensMainAfterItsTimer() {
        // the splash's 1.5 s AlphaAnimation is its timer (Robolectric plays view animations frame by frame)
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Window flags are a bit set, so FLAG_FULLSCREEN is tested with a mask.
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        MainActivity main = StartApp.launchMain();
        assertNotNull(main.contentContainer);

        // These are set up at application start, so they already hold once an activity has been
        // built.
        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(Fresco.getImagePipeline());
        assertNotNull(ReadApplication.getXmMessageHandler());
        // The location lookup is asynchronous, so the city name is polled rather than read once.
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return "北京".equals(LocationManager.getInstance().getLocationDetail().cityName);
            }
        });
    }
}
