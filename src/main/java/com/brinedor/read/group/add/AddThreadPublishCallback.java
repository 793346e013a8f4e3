/*
 * Handles the publish result for AddThreadActivity: it re-enables nextButton and dismisses
 * progressHud if one exists, then on success toasts, broadcasts a refresh and goes back, otherwise
 * only toasts the failure.
 */
package com.brinedor.read.group.add;

import android.widget.Toast;

import com.brinedor.read.comment.Callbacks;

class AddThreadPublishCallback implements Callbacks.BoolCallback {
    final AddThreadActivity activity;

    AddThreadPublishCallback(AddThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success) {
        // Re-enabled first in both outcomes, so a failed publish can be retried.
        activity.nextButton.setEnabled(true);
        if (activity.progressHud != null) {
            activity.progressHud.dismiss();
        }

        if (success) {
            Toast.makeText(activity, "发布成功", Toast.LENGTH_SHORT).show();
            activity.sendRefreshBroadcast();
            activity.onBackPressed();
        }
        else {
            Toast.makeText(activity, "发布失败", Toast.LENGTH_SHORT).show();
        }
    }
}
