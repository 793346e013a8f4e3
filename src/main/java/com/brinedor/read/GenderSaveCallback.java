/*
 * Ends the gender registration step: when UserManager reports the register result, it calls
 * onLoginSuccess on the activity of the GenderSelectListener that started the request.
 */
package com.brinedor.read;

import com.brinedor.read.comment.Callbacks;

// 保存性别回调
class GenderSaveCallback implements Callbacks.BoolCallback {
    // 本类所属监听
    final GenderSelectListener listener;
    //------------------------------------------------------------------------------------------//
    /**
     * 构造函数。
     *
     * @param listener 本类所属监听
     */
    GenderSaveCallback(GenderSelectListener listener) {
        this.listener = listener;
    }
    //------------------------------------------------------------------------------------------//
    @Override
    public void onResult(boolean success) {
        // The success flag is not checked, so onLoginSuccess runs after a failed registration too.
        listener.activity.onLoginSuccess();
    }
}
