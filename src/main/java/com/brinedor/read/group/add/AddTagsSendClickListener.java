/*
 * Click listener that calls AddTagsActivity.submitInput, the same step the keyboard's Done action
 * triggers.
 */
package com.brinedor.read.group.add;

import android.view.View;

class AddTagsSendClickListener implements View.OnClickListener {
    final AddTagsActivity activity;

    AddTagsSendClickListener(AddTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.submitInput();
    }
}
