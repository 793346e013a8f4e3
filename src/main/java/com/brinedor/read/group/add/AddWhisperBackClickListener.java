/*
 * Cancel button listener that runs AddWhisperActivity.onBackPressed, which hides the keyboard
 * before finishing with a slide-out animation.
 */
package com.brinedor.read.group.add;

import android.view.View;

class AddWhisperBackClickListener implements View.OnClickListener {
    final AddWhisperActivity activity;

    AddWhisperBackClickListener(AddWhisperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
