/*
 * Click listener that opens the system image picker through AddWhisperActivity.pickPhoto to
 * replace the background picture.
 */
package com.brinedor.read.group.add;

import android.view.View;

class AddWhisperPickPhotoClickListener implements View.OnClickListener {
    final AddWhisperActivity activity;

    AddWhisperPickPhotoClickListener(AddWhisperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.pickPhoto();
    }
}
