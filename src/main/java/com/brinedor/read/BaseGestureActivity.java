package com.brinedor.read;

import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.brinedor.read.Utils.ColorUtils;
import com.brinedor.read.comment.BackGestureListener;
import com.brinedor.read.common.LightModeManager;

/**
 * Base of the app's screens. With the gesture enabled, a right fling anywhere goes back
 * (BackGestureListener calls onBackPressed); touches still reach the views as usual.
 */
public class BaseGestureActivity extends FragmentActivity {
    private GestureDetector gestureDetector;

    public void setGestureEnabled(boolean enabled) {
        gestureDetector = enabled ? new GestureDetector(this, new BackGestureListener(this)) : null;
    }

    /**
     * Colours the status bar with the darkened accent colour (Android 5.0 and later).
     */
    public void setStatusBarTintEnabled(boolean enabled) {
        if (enabled && Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ColorUtils.darken(LightModeManager.getAccentColor()));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
