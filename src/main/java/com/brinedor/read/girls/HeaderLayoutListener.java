/*
 * Defers the header's loadData until its image view has completed a global layout, then
 * unregisters itself so the load runs once.
 */
package com.brinedor.read.girls;

import android.os.Build;
import android.view.ViewTreeObserver;

class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GirlHeaderView headerView;

    HeaderLayoutListener(GirlHeaderView headerView) {
        this.headerView = headerView;
    }


    @Override
    public void onGlobalLayout() {
        // The removal method was renamed in API 16; older releases need the deprecated name.
        if (Build.VERSION.SDK_INT >= 16) {
            headerView.imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            headerView.imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        headerView.loadData();
    }
}
