/*
 * Forwards clicks to the news fragment's openMyView; the clicked view itself is ignored.
 */
package com.brinedor.read;

import android.view.View;

class UserClickListener implements View.OnClickListener {
    final NewsFragment fragment;

    UserClickListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openMyView();
    }
}
