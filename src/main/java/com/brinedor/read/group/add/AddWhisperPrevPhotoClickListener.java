/*
 * Click listener that steps back to the previous matched picture, wrapping from the first to the
 * last.
 */
package com.brinedor.read.group.add;

import android.view.View;

class AddWhisperPrevPhotoClickListener implements View.OnClickListener {
    final AddWhisperActivity activity;

    AddWhisperPrevPhotoClickListener(AddWhisperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showPreviousPhoto();
    }
}
