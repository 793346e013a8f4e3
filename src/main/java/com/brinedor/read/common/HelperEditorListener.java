/*
 * Handles the Done action of InputHelper's text field: it hides the soft keyboard and calls the
 * helper's cancel, so a registered callback receives onCancel rather than the typed text.
 */
package com.brinedor.read.common;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class HelperEditorListener implements TextView.OnEditorActionListener {
    final InputHelper helper;

    HelperEditorListener(InputHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        // Other actions return false and keep their default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager) v
                    .getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            helper.cancel();
            result = true;
        }

        return result;
    }
}
