/*
 * Dismisses the input activity on any touch event the mask layout receives, starting with the
 * first down, and consumes every event.
 */
package com.brinedor.read.common;

import android.view.MotionEvent;
import android.view.View;

class ActivityMaskTouchListener implements View.OnTouchListener {
    final CommonInputActivtiy activity;

    ActivityMaskTouchListener(CommonInputActivtiy activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.dismissInput();
        return true;
    }
}
