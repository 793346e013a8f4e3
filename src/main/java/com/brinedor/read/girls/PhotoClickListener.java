/*
 * Click handler for one photo cell. It passes the position captured at construction to the
 * browser's openImage, reaching the browser through the adapter.
 */
package com.brinedor.read.girls;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {
    final GirlsBrowerActivity.GirlsAdapter adapter;
    private final int position;

    PhotoClickListener(GirlsBrowerActivity.GirlsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.browser.openImage(position);
    }
}
