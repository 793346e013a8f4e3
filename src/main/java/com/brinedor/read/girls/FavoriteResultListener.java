/*
 * Handles the server's answer to a favourite change. On success it sets isFaved to the requested
 * value, syncs the button and shows a toast.
 */
package com.brinedor.read.girls;

import android.widget.Toast;

import com.brinedor.read.comment.Callbacks;

class FavoriteResultListener implements Callbacks.BoolCallback {
    final GirlsBrowerActivity browser;
    private final boolean favorite;

    FavoriteResultListener(GirlsBrowerActivity browser, boolean favorite) {
        this.browser = browser;
        this.favorite = favorite;
    }

    @Override
    public void onResult(boolean status) {
        if (status) {
            browser.girl.isFaved = favorite;
            browser.favButton.setSelected(browser.girl.isFaved);
            Toast.makeText(browser, browser.girl.isFaved ? "已收藏" : "已取消收藏", Toast.LENGTH_SHORT).show();
        }
        // Re-enabled whatever the outcome, so a failed request leaves the button usable in its old
        // state.
        browser.favButton.setEnabled(true);
    }
}
