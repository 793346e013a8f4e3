/*
 * Waits for the first global layout of the activity's image view, unregisters itself so it fires
 * once, then calls loadPhoto while the view has its size.
 */
package com.brinedor.read.girls;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

class CacaLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CacaActivity activity;

    CacaLayoutListener(CacaActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void onGlobalLayout() {
        // removeOnGlobalLayoutListener exists from API 16; older releases only have the deprecated
        // removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= 16) {
            activity.imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            activity.imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        activity.loadPhoto();
    }
}
