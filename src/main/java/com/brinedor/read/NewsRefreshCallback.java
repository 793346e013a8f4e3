/*
 * Callback for a news refresh: on success it calls NewsFragment.refreshNews, and on failure it
 * does nothing, so the news already shown stays as it was and no error is shown.
 */
package com.brinedor.read;

import com.brinedor.read.comment.Callbacks;

// 刷新回调
class NewsRefreshCallback implements Callbacks.BoolCallback {
    // 新闻Fragment
    final NewsFragment fragment;
    //------------------------------------------------------------------------------------------//
    /**
     * 构造函数。
     *
     * @param fragment 新闻Fragment
     */
    NewsRefreshCallback(NewsFragment fragment) {
        this.fragment = fragment;
    }
    //------------------------------------------------------------------------------------------//
    @Override
    public void onResult(boolean success) {
        if (success) {
            fragment.refreshNews();
        }
    }
}
