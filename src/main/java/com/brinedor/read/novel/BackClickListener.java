/*
 * Forwards a click to the activity's back handling, which closes the novel page with its slide-out
 * animation.
 */
package com.brinedor.read.novel;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final NovelActivity activity;

    BackClickListener(NovelActivity novelActivity) {
        activity = novelActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
