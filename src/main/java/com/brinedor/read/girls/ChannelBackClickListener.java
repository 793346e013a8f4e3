/*
 * Forwards any click on its view to the channel activity's onBackPressed, so the tap behaves like
 * the system back key.
 */
package com.brinedor.read.girls;

import android.view.View;

class ChannelBackClickListener implements View.OnClickListener {
    ChannelBackClickListener(GirlsChannelActivity activity) {
        this.activity = activity;
    }

    final GirlsChannelActivity activity;

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
