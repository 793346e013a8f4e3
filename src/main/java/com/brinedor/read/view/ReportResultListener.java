/*
 * Shows a toast only when a report succeeds; a failure is silent, and nothing else, such as a
 * delegate, is told.
 */
package com.brinedor.read.view;

import android.widget.Toast;

import com.brinedor.read.comment.Callbacks;

class ReportResultListener implements Callbacks.BoolCallback {
    final CommonOptView optView;

    ReportResultListener(CommonOptView commonOptView) {
        optView = commonOptView;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            Toast.makeText(optView.getContext(), "谢谢你的举报", Toast.LENGTH_SHORT).show();
        }
    }
}
