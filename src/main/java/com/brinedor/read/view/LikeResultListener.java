/*
 * Applies the result of a like or unlike request to the like button and the CommonOptView data,
 * then reports to the delegate.
 */
package com.brinedor.read.view;

import android.widget.Toast;

import com.brinedor.read.comment.Callbacks;

class LikeResultListener implements Callbacks.BoolCallback {
    final CommonOptView optView;
    private final OptButton button;
    /**
     * The requested like state; it becomes data.isLiked only when the request succeeds.
     */
    private final boolean likeAction;

    LikeResultListener(CommonOptView commonOptView, OptButton optButton, boolean isPush) {
        optView = commonOptView;
        button = optButton;
        likeAction = isPush;

    }

    @Override
    public void onResult(boolean success) {
        // The button is re-enabled on every result, success or failure.
        button.setEnabled(true);
        if (success) {
            optView.data.isLiked = likeAction;
        }
        button.setSelected(optView.data.isLiked);
        // Whenever the post ends up liked, likeCount rises by one; e.g. 9 becomes 10, which also
        // picks the toast that carries the count.
        if (optView.data.isLiked) {
            optView.data.likeCount += 1;

            // Detail mode shows the plain number; other modes show formatCount's text and play the
            // button animation.
            if (optView.displayMode == CommonOptView.DisplayMode.DISPLAY_DETAIL) {
                button.setAddtionInfo(Integer.toString(optView.data.likeCount));
            } else {
                button.setAddtionInfo1(optView.formatCount(optView.data.likeCount));
                button.startAnimation();
            }

            // Below 10 a fixed toast appears; from 10 up the toast includes the count.
            if (optView.data.likeCount < 10) {
                Toast.makeText(optView.getContext(), "点个赞", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(optView.getContext(), String.format("已有%d人点赞", optView.data.likeCount), Toast.LENGTH_SHORT).show();
            }
        }

        if (optView.delegate != null) {
            optView.delegate.onStateChangedWithFlag(likeAction, success);
        }
    }
}
