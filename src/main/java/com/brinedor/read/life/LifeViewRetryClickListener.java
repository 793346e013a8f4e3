/*
 * Forwards any click on its view to LifeViewActivity.toggleBusinessPanel, adding no logic or state
 * of its own.
 */
package com.brinedor.read.life;

import android.view.View;

class LifeViewRetryClickListener implements View.OnClickListener {
    final LifeViewActivity activity;
    LifeViewRetryClickListener(LifeViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.toggleBusinessPanel();
    }
}
