/*
 * Parses an article-detail response into a NewsArticle and passes it to an optional
 * ArticleDetailCallback, with null standing for any failure.
 */
package com.brinedor.read.news;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 资讯详情回调
 */
class ArticleInfoHandler extends JsonHttpResponseHandler {
    final NewsFeedManager manager;
    private final NewsFeedManager.ArticleDetailCallback callback;

    ArticleInfoHandler(NewsFeedManager newsFeedManager, NewsFeedManager.ArticleDetailCallback callback) {
        this.manager = newsFeedManager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // A non-200 status or a null body reaching onSuccess skips the callback entirely, while a
        // missing "data" key makes getJSONObject throw, which the catch below turns into
        // onDetail(null).
        if (statusCode == 200 && response != null) {
            try {
                JSONObject objData = response.getJSONObject("data");
                if (null != objData) {
                    NewsArticle article = NewsArticle.parse(objData);
                    if (null != callback) {
                        callback.onDetail(article);
                    }
                }
            } catch (Exception ex) {
                // Any exception, including one thrown inside NewsArticle.parse, reaches the caller
                // as a null detail.
                if (null != callback) {
                    callback.onDetail(null);
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        // Transport and HTTP errors also report null, so callers must treat null as failure.
        if (null != callback) {
            callback.onDetail(null);
        }
    }
}
