/*
 * Click listener that calls AddTagsActivity.onNextClicked each time its view is tapped, adding no
 * checks of its own.
 */
package com.brinedor.read.group.add;

import android.view.View;

class AddTagsPhotoClickListener implements View.OnClickListener {
    final AddTagsActivity activity;

    AddTagsPhotoClickListener(AddTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onNextClicked();
    }
}
