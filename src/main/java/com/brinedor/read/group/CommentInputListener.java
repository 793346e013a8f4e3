/*
 * Reacts to the user-name prompt: whether a name is entered or the prompt is cancelled, the thread
 * view's comment input opens next, so the prompt never stops commenting.
 */
package com.brinedor.read.group;

import com.brinedor.read.wxapi.InputUserNameFragment;

class CommentInputListener implements InputUserNameFragment.InputResultListener {
    final ThreadViewOptListener owner;

    CommentInputListener(ThreadViewOptListener owner) {
        this.owner = owner;
    }

    @Override
    public void onNameEntered(String str) {
        owner.activity.openCommentInput();
    }

    @Override
    public void onNameCancelled() {
        owner.activity.openCommentInput();
    }
}
