/*
 * Shows a dialog that the user cannot cancel, comparing the installed version with the offered
 * one, with one button that starts the download and one that declines.
 */
package com.brinedor.read.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.Locale;

public class UpdateDialogFragment extends DialogFragment {

    /**
     * 确保更新对话框不被用户取消
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setCancelable(false);
    }

    /**
     * The message reads both versions from the UpdateManager singleton when the dialog is built,
     * so version should already be filled in by a successful check; a null value is formatted as
     * the text null.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String msg = String.format(Locale.getDefault(),
                "当前版本：%1$s,发现新版本：%2$s,是否更新新版本?",
                UpdateManager.getInstance().currentVersion, UpdateManager.getInstance().version);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("软件更新");
        builder.setMessage(msg)
                .setPositiveButton("更新", new UpdateConfirmListener(this))
                .setNegativeButton("暂不更新", new UpdateCancelListener(this));
        // Create the AlertDialog object and return it
        return builder.create();
    }

    /**
     * The receiver is registered before the download is queued, so the completion broadcast cannot
     * arrive before anything listens for it.
     */
    final void startUpdate() {
        UpdateManager.getInstance().registerDownloadReceiver(getActivity());
        UpdateManager.getInstance().enqueueDownload(getActivity());
    }
}
