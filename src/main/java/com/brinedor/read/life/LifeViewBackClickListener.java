/*
 * Forwards any click on its view to LifeViewActivity.onBackPressed, with the same effect as the
 * system back key.
 */
package com.brinedor.read.life;

import android.view.View;

class LifeViewBackClickListener implements View.OnClickListener {
    final LifeViewActivity activity;
    LifeViewBackClickListener(LifeViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
