/*
 * Toggles the favourite state on click, but only once the browser activity has a loaded model;
 * taps before that do nothing.
 */
package com.brinedor.read.girls;

import android.view.View;

class FavClickListener implements View.OnClickListener {
    FavClickListener(GirlsBrowerActivity browser) {
        this.browser = browser;
    }

    final GirlsBrowerActivity browser;

    @Override
    public void onClick(View v) {
        if (browser.girl != null) {
            browser.toggleFav();
        }
    }
}
