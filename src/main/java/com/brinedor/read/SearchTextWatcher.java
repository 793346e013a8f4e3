/*
 * Shows or hides the search screen's clear button as the search text changes. Only
 * afterTextChanged does any work: it hides the button while the text is empty and shows it
 * otherwise. The other two TextWatcher hooks are empty.
 */
package com.brinedor.read;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

// 搜索框文本变化监听
class SearchTextWatcher implements TextWatcher {
    // 当前Activity对象
    final SearchActivity activity;
    //------------------------------------------------------------------------------------------//
    /**
     * 构造函数。
     *
     * @param activity 当前Activity对象
     */
    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }
    //------------------------------------------------------------------------------------------//
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    //------------------------------------------------------------------------------------------//
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    //------------------------------------------------------------------------------------------//
    @Override
    public void afterTextChanged(Editable s) {
        // Null text fails the first check and so shows the button; only non-null empty text hides
        // it. E.g. after deleting "ab" character by character, the button stays visible while "a"
        // remains and goes GONE once the box is empty.
        if (s != null && TextUtils.isEmpty(s)) {
            activity.clearButton.setVisibility(View.GONE);
        } else {
            activity.clearButton.setVisibility(View.VISIBLE);
        }
    }


}
