/*
 * Links a registration check to a login. A true result starts UserManager.login with the caller's
 * callback, so the caller hears the login outcome. A false result is passed straight on and sends
 * no request.
 */
package com.brinedor.read.comment;

import com.brinedor.read.comment.Callbacks.BoolCallback;

class ChainedLoginCallback implements BoolCallback {
    final UserManager userManager;
    private final BoolCallback callback;

    ChainedLoginCallback(UserManager userManager, BoolCallback boolCallback) {
        this.userManager = userManager;
        this.callback = boolCallback;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            userManager.login(callback);
        } else if (this.callback != null) {
            this.callback.onResult(false);
        }
    }
}
