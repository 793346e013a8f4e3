/*
 * Routes a login result to the main activity. Success continues to onLoginSuccess; failure shows
 * the login page and then the login error, in that order.
 */
package com.brinedor.read;

import com.brinedor.read.comment.Callbacks;

// 登录回调
class MainLoginCallback implements Callbacks.BoolCallback {
    // 当前Activity对象
    final MainActivity activity;
    //------------------------------------------------------------------------------------------//
    /**
     * 构造函数。
     *
     * @param activity 当前Activity对象
     */
    MainLoginCallback(MainActivity activity) {
        this.activity = activity;
    }
    //------------------------------------------------------------------------------------------//
    @Override
    public void onResult(boolean success) {
        if (success) {
            activity.onLoginSuccess();
        } else {
            activity.showLoginPage();
            activity.showLoginError();
        }
    }
}
