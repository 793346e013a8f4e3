/*
 * Handles the positive button of the update dialog: it starts the download through the fragment
 * first, then dismisses it.
 */
package com.brinedor.read.update;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener {

    final UpdateDialogFragment fragment;

    UpdateConfirmListener(UpdateDialogFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.startUpdate();
        fragment.dismiss();
    }
}
