/*
 * Receives picture URLs matched to the typed text, stores them on AddWhisperActivity, relabels the
 * button and shows the picture at the current photoIndex.
 */
package com.brinedor.read.group.add;

import com.brinedor.read.comment.PostManager;

import java.util.List;

class AddWhisperAutoPhotoCallback implements PostManager.PicMatchCallback {
    final AddWhisperActivity activity;

    AddWhisperAutoPhotoCallback(AddWhisperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<String> photoUrls) {
        activity.nextButton.setEnabled(true);

        int size = photoUrls == null ? 0 : photoUrls.size();
        // With one or more URLs the dialog stays open, and AddWhisperImageLoadListener dismisses
        // it when that picture finishes or fails to load.
        if (size == 0 && activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }

        activity.nextLabel.setText("发布");
        activity.photoUrls = photoUrls;
        activity.showCurrentPhoto();
    }
}
