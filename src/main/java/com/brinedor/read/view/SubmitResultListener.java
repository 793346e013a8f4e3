/*
 * Handles the channel update started by GroupSubmitClickListener: success tells the picker's
 * listener that groups changed, failure shows a toast instead; the picker was hidden before the
 * request.
 */
package com.brinedor.read.view;

import android.widget.Toast;

import com.brinedor.read.comment.Callbacks;

class SubmitResultListener implements Callbacks.BoolCallback {
    final GroupSubmitClickListener parent;

    SubmitResultListener(GroupSubmitClickListener groupSubmitClickListener) {
        parent = groupSubmitClickListener;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            if (parent.groupSelectView.listener != null) {
                parent.groupSelectView.listener.onGroupChanged();
            }
        } else {
            Toast.makeText(parent.groupSelectView.context, "数据提交失败", Toast.LENGTH_SHORT).show();
        }
    }
}
