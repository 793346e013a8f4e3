/*
 * Click listener that forwards a click to AddThreadActivity.onBackPressed, so a button behaves
 * like the system back key.
 */
package com.brinedor.read.group.add;

import android.view.View;

class AddThreadBackClickListener implements View.OnClickListener {
    final AddThreadActivity activity;

    AddThreadBackClickListener(AddThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
