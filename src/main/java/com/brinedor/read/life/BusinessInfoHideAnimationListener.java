/*
 * Handles the hide animation of the business-info panel on LifeViewActivity. While the animation
 * runs, businessPanelBusy is true and the mask is transparent. When it ends, the mask is set to
 * GONE, so it takes no space or touches, and the flag is cleared so the panel can be toggled
 * again.
 */
package com.brinedor.read.life;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

class BusinessInfoHideAnimationListener implements Animation.AnimationListener {
    final LifeViewActivity activity;
    BusinessInfoHideAnimationListener(LifeViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Log.v("LifeViewActivity", "LifeViewActivityhideBusinessInfoView onAnimationEnd");
        this.activity.businessMask.setVisibility(View.GONE);
        this.activity.businessPanelBusy = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.activity.businessPanelBusy = true;
        this.activity.businessMask.setBackgroundColor(Color.TRANSPARENT);
        Log.v("LifeViewActivity", "LifeViewActivityhideBusinessInfoView onAnimationStart");
    }
}
