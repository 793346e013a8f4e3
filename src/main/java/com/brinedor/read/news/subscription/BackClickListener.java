/*
 * Click listener that passes any click on its view to the activity's back handling, as the system
 * back key would.
 */
package com.brinedor.read.news.subscription;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SubscriptionViewActivity activity;

    BackClickListener(SubscriptionViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
