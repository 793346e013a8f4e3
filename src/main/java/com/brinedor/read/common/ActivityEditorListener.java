/*
 * Handles the editor action of CommonInputActivtiy's text field: when the keyboard's Done action
 * fires, it hides the soft keyboard and submits the input.
 */
package com.brinedor.read.common;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class ActivityEditorListener implements TextView.OnEditorActionListener {
    final CommonInputActivtiy activity;

    ActivityEditorListener(CommonInputActivtiy activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        // Only the Done action is consumed; any other action returns false, so the field's default
        // handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager) v
                    .getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            activity.submitInput();
            result = true;
        }

        return result;
    }
}
