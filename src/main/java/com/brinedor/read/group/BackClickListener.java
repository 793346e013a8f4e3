/*
 * Forwards any click on its view to the NThreadActivity's onBackPressed, so a button behaves like
 * the back key.
 */
package com.brinedor.read.group;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final NThreadActivity activity;

    BackClickListener(NThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
