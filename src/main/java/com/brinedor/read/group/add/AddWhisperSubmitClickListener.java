/*
 * Next and publish button listener; each tap moves AddWhisperActivity.commitInput on by one step
 * of its edit, match and publish sequence.
 */
package com.brinedor.read.group.add;

import android.view.View;

class AddWhisperSubmitClickListener implements View.OnClickListener {
    final AddWhisperActivity activity;

    AddWhisperSubmitClickListener(AddWhisperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.commitInput();
    }
}
