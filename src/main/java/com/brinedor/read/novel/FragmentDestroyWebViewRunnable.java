/*
 * Posted from the fragment's onDestroy, this destroys the fragment's WebView when run, and skips
 * it if the field is null.
 */
package com.brinedor.read.novel;

class FragmentDestroyWebViewRunnable implements Runnable {
    final NovelFragment fragment;

    FragmentDestroyWebViewRunnable(NovelFragment novelFragment) {
        fragment = novelFragment;
    }
    @Override
    public void run() {
        if (fragment.webView != null) {
            fragment.webView.destroy();
        }
    }
}
