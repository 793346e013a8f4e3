/*
 * Reacts to the delete sheet of a CommonOptView: any item dismisses the sheet and asks PostManager
 * to delete the post by bigID, with DeleteResultListener taking the outcome; cancelling only
 * dismisses.
 */
package com.brinedor.read.view;

import com.brinedor.read.comment.PostManager;

class DeleteFlowCallback implements ActionSheetDialog.ActionSheetListener {
    final CommonOptView optView;

    DeleteFlowCallback(CommonOptView commonOptView) {
        optView = commonOptView;
    }

    @Override
    public void onItemSelected(int i) {
        // The null check plus the reset below means a repeated callback finds null and sends no
        // second delete.
        if (optView.deleteMenu != null) {
            optView.deleteMenu.dismiss();
            optView.deleteMenu = null;
            PostManager.getInstance().deletePost(optView.data.bigID, new DeleteResultListener(this));
        }
    }

    @Override
    public void onCancel() {
        if (optView.deleteMenu != null) {
            optView.deleteMenu.dismiss();
            optView.deleteMenu = null;
        }
    }
}
