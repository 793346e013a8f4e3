/*
 * Empties the search box on click; if SearchTextWatcher is attached to searchEdit, it then sees
 * empty text and hides the clear button.
 */
package com.brinedor.read;

import android.view.View;

// 点击清除键
class SearchClearClickListener implements View.OnClickListener {
    // 当前Activity对象
    final SearchActivity activity;
    // ---------------------------------------------------------------------------------------- //
    /**
     * 构造函数。
     *
     * @param activity 当前Activity对象
     */
    SearchClearClickListener(SearchActivity activity) {
        this.activity = activity;
    }
    //------------------------------------------------------------------------------------------//
    @Override
    public void onClick(View view) {
        activity.searchEdit.setText("");
    }
}
