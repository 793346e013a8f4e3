/*
 * Applies a life-list load result to CityLifeFragment. On success it stores the next skip offset
 * and mixid for paging. On every outcome it stops the header's loading indicators, redraws the
 * items, and resets the footer to status 1 and hides it.
 */
package com.brinedor.read.life;

import android.view.View;

class CityLifeLifesListener implements LifeManager.LifeListCallback {
    final CityLifeFragment fragment;
    CityLifeLifesListener(CityLifeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLifesLoaded(boolean status, int itemId, int skip, long lastId) {
        if (status) {
            this.fragment.listOffset = skip;
            this.fragment.lastMixId = lastId;
        }
        if (this.fragment.cateHeader != null) {
            this.fragment.cateHeader.hideAllLoading();
        }
        this.fragment.showCateItems();

        this.fragment.footerView.setStatus(1);
        this.fragment.footerView.setVisibility(View.INVISIBLE);
    }
}
