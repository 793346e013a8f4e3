/*
 * Process-wide holder of the logged-in user. It restores the user from the cache when created and
 * sends the account requests: register, login, registration check and profile updates. Each
 * request gets a handler that reports back through a callback, and the login and register handlers
 * also replace currentUser, then call saveUser and bindPushAlias. Every request identifies the
 * device by the UUID from DeviceUuidFactory. ensureLogin is the usual entry point and chooses
 * between an optimistic login and a registration check based on the stored auth token.
 */
package com.brinedor.read.comment;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.brinedor.read.ReadApplication;
import com.brinedor.read.Utils.BitmapLoader;
import com.brinedor.read.Utils.CacheUtils;
import com.brinedor.read.Utils.DeviceUuidFactory;
import com.brinedor.read.Utils.HttpRequester;
import com.brinedor.read.comment.Callbacks.BoolCallback;
import com.brinedor.read.comment.Callbacks.StringCallback;
import com.brinedor.read.common.Prefs;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayInputStream;
import java.util.List;

public class UserManager {

    /**
     * Package-visible so the response handlers in this package can replace it. It is null until a
     * cached or fetched user is present.
     */
    LoginUser currentUser;

    private static UserManager instance = null;

    /**
     * Creates the single instance on first use, with a second check under the class lock.
     * Construction reads the cached user.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    private UserManager() {
        initUser();
    }

    /**
     * After this call, the next getInstance builds a new manager and reloads the user from the
     * cache. References held elsewhere keep the old manager.
     */
    public static void clearInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Leaves currentUser unchanged when the cache is empty or cannot be parsed. Any exception is
     * logged and swallowed, so callers never see an error.
     */
    private void initUser() {
        try {

            String gsonString = CacheUtils.readCache("currentUser");
            Log.v("UserManager", "UserManager  currentUser cached:" + !TextUtils.isEmpty(gsonString));
            if (!TextUtils.isEmpty(gsonString)) {
                Gson gson = new Gson();
                // UserTypeToken supplies LoginUser as the target type for Gson.
                LoginUser cachedUser = (LoginUser) gson.fromJson(gsonString, new UserTypeToken(this).getType());
                if (cachedUser != null) {
                    this.currentUser = cachedUser;
                }
                Log.v("UserManager", "UserManager currentUser sex:" + this.currentUser.getSexText());
            }
        } catch (Exception e) {
            Log.v("UserManager", "UserManager initUser error:" + e.getMessage());
        }
    }

    /**
     * Writes the current user as JSON under the same cache key that initUser reads. A null user
     * writes nothing, and write errors are ignored.
     */
    public void saveUser() {
        if (this.currentUser != null) {
            try {
                Gson gson = new Gson();
                String gsonString = gson.toJson(this.currentUser);
                CacheUtils.writeCache(gsonString, "currentUser");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sets the push alias to the user id only when the device has no alias yet. An existing alias
     * is kept even if a different user logs in.
     */
    public void bindPushAlias() {
        Context context = ReadApplication.getAppContext();
        User currentUser = UserManager.getInstance().getCurrentUser();
        if (currentUser != null) {
            String userString = currentUser.userID;
            if (!TextUtils.isEmpty(userString)) {
                List<String> aliasList = com.xiaomi.mipush.sdk.MiPushClient.getAllAlias(context);
                if (aliasList.isEmpty()) {
                    com.xiaomi.mipush.sdk.MiPushClient.setAlias(context, userString, null);
                }
            }
        }
    }

    /**
     * Push counts as enabled only when pushStats is exactly 1. With no user it is disabled.
     */
    public boolean isPushEnabled() {
        if (this.currentUser != null) {
            return this.currentUser.pushStats == 1;
        } else {
            return false;
        }
    }

    public String getDeviceUuid() {
        Context context = ReadApplication.getAppContext();
        return new DeviceUuidFactory(context).getDeviceUuid().toString();
    }

    /**
     * Retries the cache read whenever no user is held, so this can still return null when the
     * cache is empty.
     */
    public LoginUser getCurrentUser() {
        if (this.currentUser == null) {
            initUser();
        }
        return this.currentUser;
    }

    /**
     * gender must be non-null because its code is read unconditionally. On success RegisterHandler
     * makes the returned user current.
     */
    public void register(final Gender gender, final BoolCallback callback)
    {
        String urlString = String.format("%s/v1/publics/reg", new Object[]{"http://api.newsreader.example"});
        RequestParams params = new RequestParams();

        params.put("deviceid", getDeviceUuid());
        params.put("gender", gender.getCode());

        HttpRequester.getInstance().request(urlString, params, new RegisterHandler(this,callback));
    }

    /**
     * The default handler ignores the response, so the caller learns nothing of the outcome.
     */
    public void updateLastActive() {
        String urlString = String.format("%s/v1/users/lastActive", new Object[]{"http://api.newsreader.example"});
        RequestParams params = new RequestParams();
        params.put("deviceid", getDeviceUuid());

        HttpRequester.getInstance().request(urlString, params, new JsonHttpResponseHandler());
    }

    /**
     * The device is identified only by its UUID. A null callback is allowed; the handler still
     * updates and caches the user.
     */
    public void login(final BoolCallback callback)
    {
        String urlString = String.format("%s/v1/publics/login", new Object[]{"http://api.newsreader.example"});
        RequestParams params = new RequestParams();
        params.put("deviceid", getDeviceUuid());

        HttpRequester.getInstance().request(urlString, params, new LoginHandler(this,callback));

    }

    public void checkRegistered(final BoolCallback callback)
    {
        String urlString = String.format("%s/v1/publics/ifReg", new Object[]{"http://api.newsreader.example"});
        RequestParams params = new RequestParams();

        params.put("deviceid", getDeviceUuid());
        HttpRequester.getInstance().request(urlString, params, new RegCheckHandler(this,callback));

    }

    /**
     * With a stored token the caller hears true at once, before any reply arrives. A login then
     * refreshes the user in the background and is retried once if it fails. Without a token,
     * registration is checked first and login follows only if the device is registered. An
     * unregistered device gets false and is not registered here.
     */
    public void ensureLogin(final BoolCallback callback)
    {
        String auth = Prefs.getStringPref("auth","");
            if(auth != null && auth.length() > 0){
                if (callback != null) {
                    callback.onResult(true);
                }
                this.login(new LoginRetryCallback(this));
            } else {
                this.checkRegistered(new ChainedLoginCallback(this,callback));
            }

    }


    /**
     * A null bitmap sends the request without a pic part. The callback receives the new picture
     * address, or null on failure.
     */
    public void uploadIcon(final Bitmap bitmap ,final StringCallback callback){
        String urlString = String.format("%s/v1/users/updateIcon", new Object[]{"http://api.newsreader.example"});
        RequestParams params = new RequestParams();
        if (bitmap != null) {
            ByteArrayInputStream bais = new ByteArrayInputStream(BitmapLoader.toByteArray(bitmap));
            params.put("pic", bais, "pic");
        }

        HttpRequester.getInstance().request(urlString, params, new IconUploadHandler(this,callback));

    }

    /**
     * The name is sent as given, and currentUser is not updated here.
     */
    public void updateUsername(final String name,final BoolCallback callback){
        String urlString = String.format("%s/v1/users/updateUname", new Object[]{"http://api.newsreader.example"});
        RequestParams params = new RequestParams();
        params.put("uname", name);

        HttpRequester.getInstance().request(urlString, params, new UnameUpdateHandler(this,callback));

    }

    /**
     * gender must be non-null because its code is read unconditionally. The current user's sex is
     * not changed here.
     */
    public void updateGender(final Gender gender,final BoolCallback callback)
    {
        String urlString = String.format("%s/v1/users/updateGender", new Object[]{"http://api.newsreader.example"});
        RequestParams params = new RequestParams();
        params.put("gender", gender.getCode());

        HttpRequester.getInstance().request(urlString, params, new GenderUpdateHandler(this,callback));
    }
}
