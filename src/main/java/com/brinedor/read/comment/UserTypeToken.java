/*
 * Gives Gson the LoginUser type when UserManager reads the cached user.
 */
package com.brinedor.read.comment;

import com.google.gson.reflect.TypeToken;

class UserTypeToken extends TypeToken<LoginUser> {
    final UserManager userManager;

    UserTypeToken(UserManager userManager) {
        this.userManager = userManager;
    }
}
