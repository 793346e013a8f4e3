/*
 * Handles the report action sheet of a CommonOptView.
 */
package com.brinedor.read.view;

/**
 * Any item in the report sheet dismisses it and sends the report.
 */
class MoreCallback implements ActionSheetDialog.ActionSheetListener {
    final CommonOptView optView;

    MoreCallback(CommonOptView commonOptView) {
        optView = commonOptView;
    }

    @Override
    public void onItemSelected(int i) {
        // Dismissing and nulling reportMenu first makes a repeated callback a no-op; the index i
        // is not read, and refreshDetail runs once per open sheet.
        if (optView.reportMenu != null) {
            optView.reportMenu.dismiss();
            optView.reportMenu = null;

            optView.refreshDetail();
        }
    }

    @Override
    public void onCancel() {
        // Cancelling only dismisses, without calling refreshDetail.
        if (optView.reportMenu != null) {
            optView.reportMenu.dismiss();
            optView.reportMenu = null;
        }
    }
}
