/*
 * Starts a search on click by calling SearchActivity.performSearch; the clicked view is ignored.
 */
package com.brinedor.read;

import android.view.View;

// 搜索
class SearchSubmitClickListener implements View.OnClickListener {
    // 当前Activity对象
    final SearchActivity activity;
    //-------------------------------------------------------------------------------------- //
    /**
     * 构造函数。
     *
     * @param activity 当前Activity对象
     */
    SearchSubmitClickListener(SearchActivity activity) {
        this.activity = activity;
    }
    //------------------------------------------------------------------------------------------//
    @Override
    public void onClick(View view) {
        activity.performSearch();
    }
}
