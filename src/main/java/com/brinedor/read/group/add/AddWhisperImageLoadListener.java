/*
 * Image loading listener for the whisper background that keeps the shared loadingDialog in step
 * with each picture load. It opens or retitles the dialog when a load starts and dismisses it when
 * the load completes or fails.
 */
package com.brinedor.read.group.add;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.brinedor.read.view.ProgressHFR;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AddWhisperImageLoadListener extends SimpleImageLoadingListener {
    final AddWhisperActivity activity;

    AddWhisperImageLoadListener(AddWhisperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // Reuses whatever dialog the field already holds, such as the one opened by commitInput
        // for auto matching, and creates a new one only while the field is still null.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.setMessage("自动配图中");
        }
        else {
            activity.loadingDialog = ProgressHFR
                    .showProgress(activity
                                          .getSupportFragmentManager(),
                                  "自动配图中");
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
            FailReason failReason) {
        String message = null;
        // The English text only feeds the log line below; any failure type outside these five
        // cases leaves message null, which is logged as "null".
        switch (failReason.getType()) {
        case IO_ERROR:
            message = "Input/Output error";
            break;
        case DECODING_ERROR:
            message = "Image can\'t be decoded";
            break;
        case NETWORK_DENIED:
            message = "Downloads are denied";
            break;
        case OUT_OF_MEMORY:
            message = "Out Of Memory error";
            break;
        case UNKNOWN:
            message = "Unknown error";
        }

        Log.v("AddWhisperActivity", "AddWhisperActivity error message:"
                + message);

        // The user sees one generic failure toast whatever the reason.
        Toast.makeText(activity, "加载图片失败", Toast.LENGTH_SHORT).show();

        if (activity.loadingDialog != null)
        {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // Dismissed on success too, so a picture switch never leaves the dialog open.
        if (activity.loadingDialog != null)
        {
            activity.loadingDialog.dismiss();
        }
    }
}
