/*
 * Click listener whose tap calls AddTagsActivity.showInput; it submits nothing itself.
 */
package com.brinedor.read.group.add;

import android.view.View;

class AddTagsSubmitClickListener implements View.OnClickListener {
    final AddTagsActivity activity;

    AddTagsSubmitClickListener(AddTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showInput();
    }
}
