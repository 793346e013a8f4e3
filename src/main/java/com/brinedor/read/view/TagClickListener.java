/*
 * Forwards a tapped item of an ActionSheetDialog to its listener, using the view's tag as the
 * index.
 */
package com.brinedor.read.view;

import android.view.View;

class TagClickListener implements View.OnClickListener {
    final ActionSheetDialog host;

    TagClickListener(ActionSheetDialog dialog) {
        host = dialog;
    }

    @Override
    public void onClick(View view) {
        // The tag must be a non-null Integer, or unboxing throws.
        int tag = (Integer) view.getTag();
        if (host.listener != null) {
            host.listener.onItemSelected(tag);
        }
    }
}
