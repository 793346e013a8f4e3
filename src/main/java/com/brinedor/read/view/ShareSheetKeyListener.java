/*
 * Reports the Back key to the share sheet listener through onCancel. It returns false for every
 * key, so the dialog still applies its normal key handling, including its own Back behaviour.
 */
package com.brinedor.read.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ShareSheetKeyListener implements DialogInterface.OnKeyListener{
      final ShareSheetView view;

    ShareSheetKeyListener(ShareSheetView view) {
        this.view = view;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (view.listener != null) {
                view.listener.onCancel();
            }
        }
        return false;
    }
}
