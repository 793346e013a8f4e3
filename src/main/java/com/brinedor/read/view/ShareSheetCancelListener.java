/*
 * Click handler for the share sheet's cancel control: it calls the sheet listener's onCancel and
 * does nothing when no listener is set.
 */
package com.brinedor.read.view;

import android.view.View;

class ShareSheetCancelListener implements View.OnClickListener {
     final ShareSheetView view;

    ShareSheetCancelListener(ShareSheetView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.listener != null) {
            view.listener.onCancel();
        }

    }
}
