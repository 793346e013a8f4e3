/*
 * Forwards clicks to the news fragment's openMessageList; the clicked view itself is ignored.
 */
package com.brinedor.read;

import android.view.View;

class UnreadClickListener implements View.OnClickListener {
    final NewsFragment fragment;

    UnreadClickListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openMessageList();
    }
}
