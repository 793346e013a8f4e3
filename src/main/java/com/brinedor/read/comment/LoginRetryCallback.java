/*
 * Follows an optimistic login. If that background login fails, one more login is sent with no
 * callback, so its result goes nowhere.
 */
package com.brinedor.read.comment;

import com.brinedor.read.comment.Callbacks.BoolCallback;

class LoginRetryCallback implements BoolCallback {
    final UserManager userManager;

    LoginRetryCallback(UserManager userManager) {
        this.userManager = userManager;
    }

    @Override
    public void onResult(boolean result) {
        if (!result) {
            this.userManager.login(null);
        }
    }
}
