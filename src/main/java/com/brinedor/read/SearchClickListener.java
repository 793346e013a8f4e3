/*
 * Forwards clicks to the news fragment's openSearch; the clicked view itself is ignored.
 */
package com.brinedor.read;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final NewsFragment fragment;

    SearchClickListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openSearch();
    }
}
