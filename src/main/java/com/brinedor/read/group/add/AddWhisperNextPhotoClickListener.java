/*
 * Click listener that advances to the next matched picture, wrapping from the last back to the
 * first.
 */
package com.brinedor.read.group.add;

import android.view.View;

class AddWhisperNextPhotoClickListener implements View.OnClickListener {
    final AddWhisperActivity activity;

    AddWhisperNextPhotoClickListener(AddWhisperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showNextPhoto();
    }
}
