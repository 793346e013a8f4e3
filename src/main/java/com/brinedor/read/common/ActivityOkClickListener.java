/*
 * Forwards a click on the OK button to CommonInputActivtiy.submitInput, which returns the typed
 * text and finishes the activity.
 */
package com.brinedor.read.common;

import android.view.View;

class ActivityOkClickListener implements View.OnClickListener {
    final CommonInputActivtiy activity;

    ActivityOkClickListener(CommonInputActivtiy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitInput();
    }
}
