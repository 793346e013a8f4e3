/*
 * Turns an album article response into an AlbumNewsDetail and reports it through ArticleCallback
 * with a success flag: true with the parsed detail, or false with null when data is absent, empty
 * or unparseable, or when the request fails.
 */
package com.brinedor.read.news;

import cn.trinea.android.common.util.JSONUtils;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 资讯相关回调
 */
class ArticleResponseHandler extends JsonHttpResponseHandler {
    final NewsFeedManager manager;
    private final NewsFeedManager.ArticleCallback callback;

    ArticleResponseHandler(NewsFeedManager newsFeedManager, NewsFeedManager.ArticleCallback callback) {
        this.manager = newsFeedManager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // A non-200 status or null body that still arrives here produces no callback at all.
        if (statusCode == 200 && response != null) {
            JSONObject dataObj = JSONUtils.getJSONObject(response, "data", (JSONObject)null);
            // An empty data object is treated the same as a missing one and reported as failure.
            if (dataObj != null && dataObj.length() > 0) {
                AlbumNewsDetail albumArticle = AlbumNewsDetail.create(dataObj);
                if (null != albumArticle) {
                    this.callback.onArticle(true, albumArticle);
                } else {
                    this.callback.onArticle(false, null);
                }
            } else {
                this.callback.onArticle(false, null);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        // callback is used without a null check here and above, so loadArticle needs a non-null
        // ArticleCallback.
        this.callback.onArticle(false, null);
    }
}
