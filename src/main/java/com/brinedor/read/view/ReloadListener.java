package com.brinedor.read.view;

import com.brinedor.read.comment.Callbacks;

/**
 * Resets the view and reloads it with pendingItem once the request succeeds.
 */
class ReloadListener implements Callbacks.BoolCallback {
    final CommonOptView optView;

    ReloadListener(CommonOptView commonOptView) {
        optView = commonOptView;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            optView.reset();
            optView.reloadWith(optView.pendingItem);
        }
    }
}
