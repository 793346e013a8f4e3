package com.brinedor.read.view;

import com.brinedor.read.comment.PostManager;

/**
 * Asks to confirm deletion; any selected item deletes the post with id model.bigID.
 */
class DeleteFlowCallback implements ActionSheetDialog.ActionSheetListener {
    final CommonOptView optView;

    DeleteFlowCallback(CommonOptView commonOptView) {
        optView = commonOptView;
    }

    @Override
    public void onItemSelected(int i) {
        // Clearing the dialog first means a repeated selection cannot send a second delete.
        if (optView.deleteDialog != null) {
            optView.deleteDialog.dismiss();
            optView.deleteDialog = null;
            PostManager.getInstance().deletePost(optView.model.bigID, new DeleteResultListener(this));
        }
    }

    @Override
    public void onCancel() {
        if (optView.deleteDialog != null) {
            optView.deleteDialog.dismiss();
            optView.deleteDialog = null;
        }
    }
}
