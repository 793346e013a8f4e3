/*
 * Reacts to the detail screen's option bar; only the comment request does anything, and the other
 * callbacks are left empty.
 */
package com.brinedor.read.news;

import android.content.Intent;

import com.brinedor.read.common.CommonInputActivtiy;
import com.brinedor.read.view.CommonOptView;

class NewsDetailOptListener extends CommonOptView.OptListener {
    final NewsViewDetailsActivity activity;

    NewsDetailOptListener(NewsViewDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(boolean b) {

    }

    @Override
    public void onCommentRequested(boolean b) {
        // Opens the text input screen for a comment. Its result comes back to the activity with
        // request code 3000, and the zero transition arguments turn off the switch animation.
        Intent intent = new Intent(activity, CommonInputActivtiy.class);
        intent.putExtra("KEY_INPUT_HINT", "评论");
        activity.startActivityForResult(intent, 3000);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onStateChangedWithFlag(boolean isUp, boolean isDown) {

    }

    @Override
    public void onRequestDone(boolean isUp, boolean isDown) {
    }
}
