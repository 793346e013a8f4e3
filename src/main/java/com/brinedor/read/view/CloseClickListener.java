/*
 * Forwards a tap on an ActionSheetDialog's close control as a cancel to its listener, if set; the
 * dialog itself is not dismissed here.
 */
package com.brinedor.read.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ActionSheetDialog host;

    CloseClickListener(ActionSheetDialog dialog) {
        host = dialog;
    }

    @Override
    public void onClick(View v) {
        if (host.listener != null) {
            host.listener.onCancel();
        }
    }
}
