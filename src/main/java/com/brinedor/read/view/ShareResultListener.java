/*
 * Reports the outcome of a publish request on a CommonOptView with a success or failure toast,
 * using the view's context field rather than getContext().
 */
package com.brinedor.read.view;

import android.widget.Toast;

import com.brinedor.read.comment.Callbacks;

class ShareResultListener implements Callbacks.BoolCallback {
    final CommonOptView optView;

    ShareResultListener(CommonOptView commonOptView) {
        optView = commonOptView;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            Toast.makeText(optView.context, "发布成功", Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(optView.context, "发布失败", Toast.LENGTH_SHORT).show();
        }
    }
}
