/*
 * Lets an ActionSheetDialog treat the back key as a cancel by forwarding it to the dialog's
 * listener, if one is set.
 */
package com.brinedor.read.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final ActionSheetDialog host;

    BackKeyListener(ActionSheetDialog dialog) {
        host = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            if (host.listener != null) {
                host.listener.onCancel();
            }
        }
        // Returning false leaves the key unconsumed, so the dialog's default back handling still
        // runs.
        return false;
    }
}
