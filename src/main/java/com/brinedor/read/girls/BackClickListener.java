/*
 * Forwards any click on its view to the browser activity's onBackPressed, so a tap acts like the
 * system back key.
 */
package com.brinedor.read.girls;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final GirlsBrowerActivity browser;

    BackClickListener(GirlsBrowerActivity browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(View v) {
        browser.onBackPressed();
    }
}
