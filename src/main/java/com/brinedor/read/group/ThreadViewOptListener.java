/*
 * Turns option-view events into actions on ThreadViewActivity. A like change refreshes the header
 * and broadcasts a list refresh. A delete result broadcasts only when it succeeded, but it always
 * leaves the screen. A comment request first shows a user-name prompt if no message has been sent
 * yet and the current user's name is empty; otherwise it opens the comment input directly.
 */
package com.brinedor.read.group;

import android.text.TextUtils;

import com.brinedor.read.comment.UserManager;
import com.brinedor.read.common.Prefs;
import com.brinedor.read.view.CommonOptView;
import com.brinedor.read.wxapi.InputUserNameFragment;

class ThreadViewOptListener extends CommonOptView.OptListener {
    final ThreadViewActivity activity;

    ThreadViewOptListener(ThreadViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChangedWithFlag(boolean add, boolean success) {
        activity.refreshHeader();
        activity.sendRefreshBroadcast("REFRESH_THREAD_LIST_AFTER_LIKED");
    }

    /**
     * This is left empty because the updates happen in the state-change callbacks instead.
     */
    @Override
    public void onRequestDone(boolean add, boolean b) {

    }

    @Override
    public void onStateChanged(boolean success) {
        if (success) {
            activity.sendRefreshBroadcast("REFRESH_THREAD_LIST_AFTER_DELETING");
        }
        // The screen closes even after a failed delete, and in that case no refresh broadcast is
        // sent.
        activity.onBackPressed();
    }

    @Override
    public void onCommentRequested(boolean add) {
        // Both conditions must hold for the prompt to appear. Once a first message has been sent,
        // or once the user has a name, comments open directly.
        if (!Prefs.isFirstMessageSent() && TextUtils.isEmpty(UserManager.getInstance().getCurrentUser().userName)) {
            InputUserNameFragment.show(activity.getSupportFragmentManager(), new CommentInputListener(this));
        }
        else {
            activity.openCommentInput();
        }
    }
}
