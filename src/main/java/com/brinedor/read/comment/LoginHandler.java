/*
 * Handles the login response. On a 200 with a data object it replaces the shared current user,
 * persists it, binds the push alias and stores the auth token in preferences, then tells the
 * optional callback true. Every other path reports false and leaves the current user as it was.
 */
package com.brinedor.read.comment;

import android.util.Log;

import com.brinedor.read.comment.Callbacks.BoolCallback;
import com.brinedor.read.common.Prefs;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

import cn.trinea.android.common.util.JSONUtils;

class LoginHandler extends JsonHttpResponseHandler {
    final UserManager userManager;
    private final BoolCallback callback;

    LoginHandler(UserManager userManager, BoolCallback boolCallback) {
        this.userManager = userManager;
        this.callback = boolCallback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        if (statusCode == 200 && response != null) {
            // The last-active ping goes out for any 200 response with a body, before the data is
            // checked. It therefore fires even when the login payload turns out to be empty.
            this.userManager.updateLastActive();
            try {
                JSONObject data = JSONUtils.getJSONObject(response, "data", (JSONObject) null);
                if (data != null) {
                    // The user must be assigned before saveUser and bindPushAlias run, because
                    // both work from the current user.
                    this.userManager.currentUser = LoginUser.fromJson(data);
                    this.userManager.saveUser();
                    this.userManager.bindPushAlias();
                    Log.v("UserManager", "UserManager login sucess name:" + this.userManager.currentUser.userName);
                    Log.v("UserManager", "UserManager login sucess sex:" + this.userManager.currentUser.getSexText());
                    Log.v("UserManager", "UserManager login sucess uuid:" + this.userManager.currentUser.deviceAdID);
                    Log.v("UserManager", "UserManager login sucess auth received:" + (this.userManager.currentUser.auth != null));
                    // A missing token is stored as an empty string. ensureLogin treats that as not
                    // logged in and falls back to a registration check.
                    Prefs.putStringPref("auth", this.userManager.currentUser.auth != null ? this.userManager.currentUser.auth : "");
                    if (this.callback != null) {
                        this.callback.onResult(true);
                    }
                } else if (this.callback != null) {
                    this.callback.onResult(false);
                }
            } catch (Exception exception) {
                Log.v("UserManager", "UserManager login excepion");
                if (this.callback != null) {
                    this.callback.onResult(false);
                }
            }
        } else if (this.callback != null) {
            this.callback.onResult(false);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        if (this.callback != null) {
            Log.v("UserManager", "UserManager login excepion");
            this.callback.onResult(false);
        }
    }
}
