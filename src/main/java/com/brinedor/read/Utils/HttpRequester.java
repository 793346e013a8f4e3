package com.brinedor.read.Utils;

import android.text.TextUtils;

import com.brinedor.read.common.Prefs;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * A new AsyncHttpClient per request, as the app's own requesters do: a shared one's HttpContext
 * lets requests in flight to different hosts swap Host headers. Every request carries the login
 * token saved in Prefs ("auth") as the "auth" header once the user has logged in. request, send
 * and post all POST; get sends the params as a query string.
 */
public class HttpRequester {
    private static HttpRequester instance = null;

    private HttpRequester() {
    }

    public static synchronized HttpRequester getInstance() {
        if (instance == null) {
            instance = new HttpRequester();
        }
        return instance;
    }

    private Header[] authHeaders() {
        String auth = Prefs.getStringPref("auth", "");
        return TextUtils.isEmpty(auth) ? null : new Header[]{new BasicHeader("auth", auth)};
    }

    public void get(String url, RequestParams params, ResponseHandlerInterface handler) {
        new AsyncHttpClient().get(null, url, authHeaders(), params, handler);
    }

    public void post(String url, RequestParams params, ResponseHandlerInterface handler) {
        new AsyncHttpClient().post(null, url, authHeaders(), params, null, handler);
    }

    public void request(String url, RequestParams params, ResponseHandlerInterface handler) {
        post(url, params, handler);
    }

    public void request(String url, ResponseHandlerInterface handler) {
        post(url, null, handler);
    }

    public void send(String url, RequestParams params, ResponseHandlerInterface handler) {
        post(url, params, handler);
    }
}
