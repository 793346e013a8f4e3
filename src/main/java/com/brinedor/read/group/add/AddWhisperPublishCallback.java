/*
 * Finishes a whisper publish: it dismisses the loading dialog, reports the result with a toast,
 * and frees the rendered bitmap once the publish result is known.
 */
package com.brinedor.read.group.add;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.brinedor.read.comment.Callbacks;

class AddWhisperPublishCallback implements Callbacks.BoolCallback {
    private final Bitmap bitmap;
    final AddWhisperActivity activity;

    AddWhisperPublishCallback(AddWhisperActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void onResult(boolean success) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }

        if (success) {
            Toast.makeText(activity, "发布成功", Toast.LENGTH_SHORT).show();
            activity.sendRefreshBroadcast();
            activity.onBackPressed();
        }
        else {
            Toast.makeText(activity, "发布失败", Toast.LENGTH_SHORT).show();
        }

        // Recycling after the result arrives keeps the bitmap valid for the whole upload; the call
        // is skipped when the bitmap is already recycled.
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }

        // Re-enabled last, undoing the disable made in commitInput.
        activity.nextButton.setEnabled(true);
    }
}
