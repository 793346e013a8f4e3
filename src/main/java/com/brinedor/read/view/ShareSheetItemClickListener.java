/*
 * Forwards a tap on a share item to the sheet listener's onItemClick with the view's tag as the
 * flag. A missing or non-String tag is sent as an empty string, and nothing happens without a
 * listener.
 */
package com.brinedor.read.view;

import android.view.View;

class ShareSheetItemClickListener implements View.OnClickListener{
     final ShareSheetView view;

    ShareSheetItemClickListener(ShareSheetView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {

        if (view.listener != null) {
            Object object = v.getTag();
            String flag = "";
            if (object != null && object instanceof String) {
                flag = (String) object;
            }

            view.listener.onItemClick(flag);
        }
    }
}
