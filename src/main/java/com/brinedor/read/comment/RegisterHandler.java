/*
 * Handles the registration response much like a login. On a 200 with data it installs the returned
 * user as current, caches it, binds the push alias, stores the auth token and reports true. Any
 * other outcome reports false and changes nothing.
 */
package com.brinedor.read.comment;

import com.brinedor.read.comment.Callbacks.BoolCallback;
import com.brinedor.read.common.Prefs;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

import cn.trinea.android.common.util.JSONUtils;

class RegisterHandler extends JsonHttpResponseHandler {
    final UserManager userManager;
    private final BoolCallback callback;

    RegisterHandler(UserManager userManager, BoolCallback boolCallback) {
        this.userManager = userManager;
        this.callback = boolCallback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject tmpResponse) {
        if (statusCode == 200 && tmpResponse != null) {
            try {
                JSONObject tmpData = JSONUtils.getJSONObject(tmpResponse, "data", (JSONObject) null);
                if (tmpData != null) {
                    // Unlike LoginHandler, this handler sends no last-active ping. The user must
                    // be set first because saveUser and bindPushAlias both work from the current
                    // user.
                    this.userManager.currentUser = LoginUser.fromJson(tmpData);
                    this.userManager.saveUser();
                    this.userManager.bindPushAlias();
                    // A missing token is saved as an empty string, so a later ensureLogin will go
                    // through the registration check again.
                    Prefs.putStringPref("auth", this.userManager.currentUser.auth != null ? this.userManager.currentUser.auth : "");
                    if (this.callback != null) {
                        this.callback.onResult(true);
                    }
                } else if (this.callback != null) {
                    this.callback.onResult(false);
                }
            } catch (Exception exception) {
                if (this.callback != null) {
                    this.callback.onResult(false);
                }
            }
        } else if (this.callback != null) {
            this.callback.onResult(false);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable tmpThrowable, JSONObject tmpResponse) {
        if (this.callback != null) {
            this.callback.onResult(false);
        }
    }
}
