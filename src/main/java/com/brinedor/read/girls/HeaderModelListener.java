/*
 * Applies the shared currentModel to the header when a fetch succeeds: its first photo becomes the
 * image URL, and loadImage starts.
 */
package com.brinedor.read.girls;

import com.brinedor.read.comment.Callbacks;

class HeaderModelListener implements Callbacks.BoolCallback {
    final GirlHeaderView headerView;

    HeaderModelListener(GirlHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onResult(boolean status) {
        // photoCount > 0 keeps photos.get(0) in range, because parsed models set photoCount from
        // the size of the photo list.
        if (status && GirlsManager.getInstance().currentModel != null && GirlsManager.getInstance().currentModel.photoCount > 0) {
            headerView.girl = GirlsManager.getInstance().currentModel;
            headerView.imageUrl = headerView.girl.photos.get(0);
            headerView.loadImage();
        }
    }
}
