package com.brinedor.read.view;

/**
 * Any item in the "more" sheet dismisses it and calls handleMore again.
 */
class MoreCallback implements ActionSheetDialog.ActionSheetListener {
    final CommonOptView optView;

    MoreCallback(CommonOptView commonOptView) {
        optView = commonOptView;
    }

    @Override
    public void onItemSelected(int i) {
        if (optView.moreDialog != null) {
            optView.moreDialog.dismiss();
            optView.moreDialog = null;

            optView.handleMore();
        }
    }

    @Override
    public void onCancel() {
        if (optView.moreDialog != null) {
            optView.moreDialog.dismiss();
            optView.moreDialog = null;
        }
    }
}
