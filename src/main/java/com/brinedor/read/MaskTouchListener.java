/*
 * Makes a touch on the mask view close the channel selector.
 */
package com.brinedor.read;

import android.view.MotionEvent;
import android.view.View;

class MaskTouchListener implements View.OnTouchListener {
    final NewsFragment fragment;
    private final View maskView;

    MaskTouchListener(NewsFragment fragment, View maskView) {
        this.fragment = fragment;
        this.maskView = maskView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This runs for every touch event, not only the final one. Returning true consumes each
        // event, so views under the mask do not receive it.
        maskView.performClick();
        fragment.channelSelectView.dismiss();
        return true;
    }
}
