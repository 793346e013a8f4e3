/*
 * Finishes a list fetch for the fragment. On success it saves the next skip and mix id, and in
 * every case it refreshes the list and resets the footer.
 */
package com.brinedor.read.girls;

import android.view.View;

import com.brinedor.read.comment.Callbacks;

class GirlsLoadCallback implements Callbacks.StatusCallback {
    final GirlsFragment fragment;

    GirlsLoadCallback(GirlsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean status, int nextSkip, long mixId) {
        if (status) {
            fragment.nextSkip = nextSkip;
            fragment.mixId = mixId;
        }
        fragment.refreshList();
        // Status 1 with the footer hidden lets the scroll listener start another load.
        fragment.footerView.setStatus(1);
        fragment.footerView.setVisibility(View.INVISIBLE);
    }
}
