/*
 * Ends the delete flow: shows a success or failure toast, then passes the boolean result to the
 * CommonOptView's delegate through onStateChanged.
 */
package com.brinedor.read.view;

import android.widget.Toast;

import com.brinedor.read.comment.Callbacks;

class DeleteResultListener implements Callbacks.BoolCallback {
    final DeleteFlowCallback parent;

    DeleteResultListener(DeleteFlowCallback deleteFlowCallback) {
        parent = deleteFlowCallback;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            Toast.makeText(parent.optView.getContext(), "已删除", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(parent.optView.getContext(), "删除失败", Toast.LENGTH_SHORT).show();
        }

        // The delegate hears of failures as well, not only successful deletes.
        if (parent.optView.delegate != null) {
            parent.optView.delegate.onStateChanged(success);
        }
    }
}
