/*
 * Builds a MyViewActivity and feeds it three-event touch gestures. A gesture with equal horizontal
 * and vertical travel must leave the screen open, and a purely rightward gesture must finish it.
 */
package com.brinedor.read;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A right fling on a BaseGestureActivity screen goes back. */
public class SwipeBackTest extends AppTestBase {

    @Test
    public void rightFlingClosesTheScreenButAVerticalOneDoesNot() {
        Activity profile = Robolectric.buildActivity(MyViewActivity.class).setup().get();
        // A diagonal gesture with 300 px each way must not be taken as a back swipe.
        fling(profile, 300, 300);
        assertFalse(profile.isFinishing());
        fling(profile, 250, 0);
        assertTrue(profile.isFinishing());
    }

    /**
     * Sends down, a halfway move and up, 10 ms apart, all starting at (20, 200). For example, dx
     * 250 and dy 0 moves to (145, 200) and ends at (270, 200). The shared down time t makes the
     * three events one gesture.
     */
    private static void fling(Activity a, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 200, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 20 + dx / 2, 200 + dy / 2, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 20 + dx, 200 + dy, 0));
    }
}
