/*
 * Forwards a click on a toolbar view to the activity's changeSubscriptionState, passing along the
 * clicked view.
 */
package com.brinedor.read.news.subscription;

import android.view.View;

class ToolbarClickListener implements View.OnClickListener {
    final SubscriptionViewActivity activity;

    ToolbarClickListener(SubscriptionViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.changeSubscriptionState(v);
    }
}
