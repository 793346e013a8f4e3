/*
 * Forwards an OK button click to InputHelper.submit, which passes the typed text to the callback.
 */
package com.brinedor.read.common;

import android.view.View;

class HelperOkClickListener implements View.OnClickListener {
    final InputHelper helper;

    HelperOkClickListener(InputHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.submit();
    }
}
