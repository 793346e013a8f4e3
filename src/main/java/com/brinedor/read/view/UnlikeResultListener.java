/*
 * Applies the result of an unlike (down-vote) request to its button and the CommonOptView data,
 * then reports to the delegate through onAltStateChanged.
 */
package com.brinedor.read.view;

import android.widget.Toast;

import com.brinedor.read.comment.Callbacks;

class UnlikeResultListener implements Callbacks.BoolCallback {
    final CommonOptView optView;

    private final OptButton button;
    /**
     * The requested unliked state; it becomes data.isUnliked only when the request succeeds.
     */
    private final boolean unlikeAction;

    UnlikeResultListener(CommonOptView commonOptView, OptButton optButton, boolean isPush) {
        optView = commonOptView;
        button = optButton;
        unlikeAction = isPush;
    }

    @Override
    public void onResult(boolean success) {
        // The button is re-enabled on every result, success or failure.
        button.setEnabled(true);
        if (success) {
            optView.data.isUnliked = unlikeAction;
        }
        button.setSelected(optView.data.isUnliked);
        // Whenever the post ends up unliked, unlikeCount rises by one; e.g. 12 becomes 13 and the
        // toast then includes 13.
        if (optView.data.isUnliked) {
            optView.data.unlikeCount += 1;

            // Detail mode shows the plain number; other modes show formatCount's text and play the
            // button animation.
            if (optView.displayMode == CommonOptView.DisplayMode.DISPLAY_DETAIL) {
                button.setAddtionInfo(Integer.toString(optView.data.unlikeCount));
            } else {
                button.setAddtionInfo1(optView.formatCount(optView.data.unlikeCount));
                button.startAnimation();
            }

            // Below 10 a fixed toast appears; from 10 up the toast includes the count.
            if (optView.data.unlikeCount < 10) {
                Toast.makeText(optView.getContext(), "踩下", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(optView.getContext(), String.format("已有%d人踩过", optView.data.unlikeCount), Toast.LENGTH_SHORT).show();
            }
        }

        if (optView.delegate != null) {
            optView.delegate.onAltStateChanged(unlikeAction, success);
        }
    }
}
