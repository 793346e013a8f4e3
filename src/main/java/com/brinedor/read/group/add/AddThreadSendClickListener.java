/*
 * Click listener that starts image picking through AddThreadActivity.pickImage; it publishes
 * nothing itself.
 */
package com.brinedor.read.group.add;

import android.view.View;

class AddThreadSendClickListener implements View.OnClickListener {
    final AddThreadActivity activity;

    AddThreadSendClickListener(AddThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.pickImage();
    }
}
