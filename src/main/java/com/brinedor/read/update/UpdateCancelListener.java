/*
 * Handles the negative button of the update dialog by calling Prefs.markUpdateChecked and then
 * dismissing the fragment, without starting any download.
 */
package com.brinedor.read.update;

import android.content.DialogInterface;

import com.brinedor.read.common.Prefs;

class UpdateCancelListener implements DialogInterface.OnClickListener {

    final UpdateDialogFragment fragment;

    UpdateCancelListener(UpdateDialogFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Prefs.markUpdateChecked();
        fragment.dismiss();
    }
}
