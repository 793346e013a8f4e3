/*
 * Click listener that calls AddThreadActivity.publish each time its view is tapped; repeat taps
 * are not filtered here.
 */
package com.brinedor.read.group.add;

import android.view.View;

class AddThreadSubmitClickListener implements View.OnClickListener {
    final AddThreadActivity activity;

    AddThreadSubmitClickListener(AddThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.publish();
    }
}
