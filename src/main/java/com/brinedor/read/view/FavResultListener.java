/*
 * Applies the result of a favourite add or remove request to a CommonOptView's data, its button
 * and its delegate.
 */
package com.brinedor.read.view;

import android.widget.Toast;

import com.brinedor.read.comment.Callbacks;

class FavResultListener implements Callbacks.BoolCallback {
    final CommonOptView optView;
    /**
     * The requested state: true adds the favourite, false removes it; it becomes data.isFaved only
     * on success.
     */
    private final boolean faveAction;
    private final OptButton favButton;

    FavResultListener(CommonOptView commonOptView, boolean isPush, OptButton optButton) {
        optView = commonOptView;
        faveAction = isPush;
        favButton = optButton;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            optView.data.isFaved = faveAction;
        }
        // Button and toast follow data.isFaved, so after a failure they show the earlier state
        // again.
        favButton.setSelected(optView.data.isFaved);
        Toast.makeText(optView.getContext(), optView.data.isFaved ? "已收藏" : "已取消收藏", Toast.LENGTH_SHORT).show();

        if (optView.delegate != null) {
            // The delegate gets both the requested action and whether it succeeded.
            optView.delegate.onRequestDone(faveAction, success);
        }
    }
}
