/*
 * Handles the show animation of the business-info panel in the same way as the hide listener.
 * businessPanelBusy stays true from start to end. Only after the animation finishes is the mask
 * tinted with a translucent black (alpha 80 of 255) behind the panel.
 */
package com.brinedor.read.life;

import android.graphics.Color;
import android.util.Log;
import android.view.animation.Animation;

class BusinessInfoShowAnimationListener implements Animation.AnimationListener {
    final LifeViewActivity activity;
    BusinessInfoShowAnimationListener(LifeViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Log.v("LifeViewActivity", "LifeViewActivityshowBusinessInfoView onAnimationEnd");
        this.activity.businessMask.setBackgroundColor(Color.argb(80, 0, 0, 0));
        this.activity.businessPanelBusy = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.activity.businessPanelBusy = true;
        Log.v("LifeViewActivity", "LifeViewActivityshowBusinessInfoView onAnimationStart");
    }
}
