/*
 * Extends User with the auth token and device id returned by register and login. This is the form
 * UserManager holds and caches.
 */
package com.brinedor.read.comment;

import org.json.JSONObject;

import cn.trinea.android.common.util.JSONUtils;

public class LoginUser extends User{

    private static final long serialVersionUID = 5846963555947644802L;
    public String auth;
    public String deviceAdID;

    public LoginUser() {

    }

    public LoginUser(JSONObject jsonData) {
        super(jsonData);

        if (jsonData == null) {
            return;
        }

        this.auth = JSONUtils.getString(jsonData, "auth", "");
        this.deviceAdID = JSONUtils.getString(jsonData, "deviceid", "");
    }

    public static LoginUser fromJson(JSONObject jsonData) {
        // Unlike User.fromJson, null input gives null rather than an empty object.
        return jsonData == null ? null : new LoginUser(jsonData);
    }

}
