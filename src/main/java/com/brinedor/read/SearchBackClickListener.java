/*
 * Back control of the search screen: each click calls SearchActivity.onBackPressed, so it behaves
 * like the system back button.
 */
package com.brinedor.read;

import android.view.View;

// 点击返回键
class SearchBackClickListener implements View.OnClickListener {
    // 当前Activity对象
    final SearchActivity activity;
    // ---------------------------------------------------------------------------------------- //
    /**
     * 构造函数。
     *
     * @param activity 当前Activity对象
     */
    SearchBackClickListener(SearchActivity activity) {
        this.activity = activity;
    }
    // ---------------------------------------------------------------------------------------- //
    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
