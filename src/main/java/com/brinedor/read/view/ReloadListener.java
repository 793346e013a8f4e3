package com.brinedor.read.view;

import com.brinedor.read.comment.Callbacks;

/**
 * Refilters the loaded groups and shows the group menu once the request succeeds.
 */
class ReloadListener implements Callbacks.BoolCallback {
    final CommonOptView optView;

    ReloadListener(CommonOptView commonOptView) {
        optView = commonOptView;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            optView.loadGroups();
            optView.showGroupMenu(optView.groups);
        }
    }
}
