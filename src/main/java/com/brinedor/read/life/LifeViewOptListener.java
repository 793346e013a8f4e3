/*
 * Handles the option bar's events for LifeViewActivity; only the comment request does anything. It
 * opens CommonInputActivtiy with a comment hint, and the typed result comes back through the
 * activity's onActivityResult.
 */
package com.brinedor.read.life;

import android.content.Intent;

import com.brinedor.read.common.CommonInputActivtiy;
import com.brinedor.read.view.CommonOptView;

class LifeViewOptListener extends CommonOptView.OptListener {
    final LifeViewActivity activity;
    LifeViewOptListener(LifeViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAltStateChanged(boolean state, boolean fromUser) {
    }
    @Override
    public void onStateChangedWithFlag(boolean state, boolean fromUser) {
    }

    @Override
    public void onRequestDone(boolean checked, boolean fromUser) {
    }
    @Override
    public void onCommentRequested(boolean state) {
        Intent intent = new Intent(this.activity, CommonInputActivtiy.class);
        intent.putExtra("KEY_INPUT_HINT", "评论");
        // Request code 3000 separates a new comment from a reply, which LifeViewReplyListener
        // starts with 3001.
        this.activity.startActivityForResult(intent, 3000);
    }
}
