/*
 * Reveals the fragment's hidden WebView and removes the loading animation; the fragment's
 * JavaScript bridge posts it 150 ms after a page's cleanup script calls back.
 */
package com.brinedor.read.novel;

import android.view.View;

class FragmentShowPageRunnable implements Runnable {
    final NovelFragment fragment;

    FragmentShowPageRunnable(NovelFragment novelFragment) {
        fragment = novelFragment;
    }

    @Override
    public void run() {

        if (fragment.webView != null) {
            fragment.webView.setVisibility(View.VISIBLE);
        }

        fragment.hideLoading();

    }
}
