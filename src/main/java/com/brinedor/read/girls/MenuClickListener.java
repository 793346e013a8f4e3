/*
 * Forwards a click on its view to the browser activity's openChannel, with no checks of its own.
 */
package com.brinedor.read.girls;

import android.view.View;

class MenuClickListener implements View.OnClickListener {


    MenuClickListener(GirlsBrowerActivity browser) {
        this.browser = browser;
    }

    final GirlsBrowerActivity browser;

    @Override
    public void onClick(View v) {
        browser.openChannel();
    }
}
