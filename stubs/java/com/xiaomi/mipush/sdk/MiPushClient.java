// Stand-in for Xiaomi MiPush's com.xiaomi.mipush.sdk.MiPushClient: no push server; the registration and
// the aliases are kept in the app's SharedPreferences.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MiPushClient {
    private static final String PREFS = "mipush_client";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void registerPush(Context context, String appId, String appKey) {
        prefs(context).edit().putString("app_id", appId).putString("app_key", appKey).commit();
        Logger.log("registerPush appId=" + appId);
    }

    public static List<String> getAllAlias(Context context) {
        return new ArrayList<String>(prefs(context).getStringSet("alias", Collections.<String>emptySet()));
    }

    public static void setAlias(Context context, String alias, String category) {
        Set<String> aliases = new HashSet<String>(prefs(context).getStringSet("alias", Collections.<String>emptySet()));
        // Takes effect at once with no command result; MiPush confirms an alias later through the
        // receiver's onCommandResult.
        aliases.add(alias);
        prefs(context).edit().putStringSet("alias", aliases).commit();
        Logger.log("setAlias " + alias);
    }
}
