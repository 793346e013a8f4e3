/*
 * Hides the business-info panel on any touch of the attached view. It returns true, so the touch
 * is consumed and the view's own touch handling never runs.
 */
package com.brinedor.read.life;

import android.view.MotionEvent;
import android.view.View;

class LifeViewTouchListener implements View.OnTouchListener {
    final LifeViewActivity activity;
    LifeViewTouchListener(LifeViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        this.activity.hideBusinessPanel();

        // don't dispatch
        return true;
    }
}
