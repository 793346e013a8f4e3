/*
 * Serves as the start command and also as the shared helpers that other tests use to reach a
 * logged-in main screen. launchMain plays the splash timer and builds the MainActivity it asked
 * for. genderPage first clears the device id, so the run counts as a new device, and waits for the
 * gender buttons; loggedInMain then registers as male and waits for the tab bar and the user row.
 * settle, clickText, tree and shot drive the screen and record it.
 */
package com.brinedor.read;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinedor.read.Utils.DeviceUuidFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the stand-in server, launches SplashActivity, follows its timer to
 * MainActivity, registers this new device through the gender page, waits for the news tab, then prints the
 * screen's view tree and writes target/main-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        final MainActivity main = genderPage();
        settle();
        shot(main.getWindow().getDecorView(), "gender-page");
        main.findViewById(R.id.btn_gender_male).performClick();
        // The news home counts as ready once its tab adapter exists and no ProgressBar appears in
        // the tree; since tree skips views that are not shown, a hidden bar does not count.
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return main.newsFragment != null && main.newsFragment.tabAdapter != null
                        && !tree(main.getWindow().getDecorView(), "").contains("ProgressBar");
            }
        });
        settle();
        View root = main.getWindow().getDecorView();
        System.out.println(tree(root, ""));
        System.out.println("screenshot: " + shot(root, "main-screen"));
    }

    /** Makes this run a device the server has never seen (the device id is kept in a static). */
    public static void newDevice() throws Exception {
        // The field is static, so it is set with a null target; clearing it drops any id cached by
        // an earlier test in the same JVM.
        Field uuid = DeviceUuidFactory.class.getDeclaredField("uuid");
        uuid.setAccessible(true);
        uuid.set(null, null);
    }

    /** A new device started from the launcher, once the main screen shows the gender page. */
    static MainActivity genderPage() throws Exception {
        newDevice();
        final MainActivity main = launchMain();
        waitUntil(new Check() {
            @Override
            public boolean done() {
                // The gender button appears only after the failed login at launch has brought in
                // the gender page.
                return main.findViewById(R.id.btn_gender_male) != null;
            }
        });
        return main;
    }

    /** A new device started from the launcher and registered (male) through the gender page. */
    public static MainActivity loggedInMain() throws Exception {
        final MainActivity main = genderPage();
        main.findViewById(R.id.btn_gender_male).performClick();
        waitUntil(new Check() {
            @Override
            public boolean done() {
                // The tab bar shows once registration is done, and ly_user must exist as well
                // because callers such as ProfileTest click it next.
                return main.findViewById(R.id.tab_bar).isShown() && main.findViewById(R.id.ly_user) != null;
            }
        });
        return main;
    }

    /** Clicks the first visible view under root whose text is text. */
    public static void clickText(View root, String text) {
        // root itself is checked first; otherwise the first match from findViewsWithText is
        // clicked. That search matches text contained in a view's text and ignores case, so the
        // first hit need not be an exact match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            return;
        }
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // If nothing matches, the test fails with the searched text in the message instead of an
        // index error.
        assertTrue("no view with text " + text, !found.isEmpty());
        found.get(0).performClick();
    }

    /** Launches the launcher activity, runs its 1.5 s timer and starts the MainActivity it opens. */
    public static MainActivity launchMain() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 1600 ms runs past the splash's 1.5 s timer, so the start of MainActivity has been
        // recorded by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("splash opened nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself after starting the main screen.
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Lets pending animations and layout finish. */
    public static void settle() {
        // Ten steps of 100 ms, one second of looper time in all, so animations and delayed posts
        // up to that long get to run.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The views under v that show on screen: class, id name and text, one a line. */
    public static String tree(View v, String indent) {
        // A view that is hidden or has no area on screen is left out together with all its
        // children, so the output lists only what shows.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return "";
        }
        StringBuilder sb = new StringBuilder(indent).append(v.getClass().getSimpleName());
        // Only positive ids get a name; an id that has no resource entry falls back to its number.
        if (v.getId() > 0) {
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Exception e) {
                sb.append(" #").append(v.getId());
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        sb.append('\n');
        // Each level of children is indented two spaces more.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(tree(((ViewGroup) v).getChildAt(i), indent + "  "));
            }
        }
        return sb.toString();
    }

    /** Draws v into NAME.png in the build dir (target/; needs NATIVE graphics) and returns the file. */
    public static File shot(View v, String name) throws Exception {
        // The view must already be laid out, since createBitmap throws for a zero width or height.
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bmp));
        // The output directory is worked out from robolectric.properties on the test classpath,
        // two levels up from it: for target/test-classes/robolectric.properties that gives
        // target/.
        File testClasses = new File(StartApp.class.getClassLoader().getResource("robolectric.properties").toURI());
        File out = new File(testClasses.getParentFile().getParentFile(), name + ".png");
        FileOutputStream os = new FileOutputStream(out);
        // PNG is lossless, so the quality of 100 has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        os.close();
        return out;
    }
}
