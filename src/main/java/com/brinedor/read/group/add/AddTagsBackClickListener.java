/*
 * Click listener that forwards a click to AddTagsActivity.onBackPressed, so a button behaves like
 * the system back key.
 */
package com.brinedor.read.group.add;

import android.view.View;

class AddTagsBackClickListener implements View.OnClickListener {
    final AddTagsActivity activity;

    AddTagsBackClickListener(AddTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
