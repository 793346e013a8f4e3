/*
 * Submits InputHelper's text when a touch on the mask lifts, and consumes every touch event so the
 * mask keeps handling the whole gesture.
 */
package com.brinedor.read.common;

import android.view.MotionEvent;
import android.view.View;

class HelperMaskTouchListener implements View.OnTouchListener {
    final InputHelper helper;

    HelperMaskTouchListener(InputHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            helper.submit();
        }
        return true;
    }
}
