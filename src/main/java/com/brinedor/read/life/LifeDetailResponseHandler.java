/*
 * Turns the detail reply for one life item into an ArticleItem and hands it to a
 * LifeManager.LifeDetailCallback; null is delivered on network failure or parse error. Replies
 * that reach onSuccess with a status other than 200, or with no body, invoke no callback.
 */
package com.brinedor.read.life;

import com.brinedor.read.comment.ArticleItem;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class LifeDetailResponseHandler extends JsonHttpResponseHandler {
    final LifeManager manager;
    private final LifeManager.LifeDetailCallback callback;

    LifeDetailResponseHandler(LifeManager manager, LifeManager.LifeDetailCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // Success
        if (statusCode == 200 && response != null) {
            ArticleItem item = null;

            try {
                // org.json's getJSONObject throws when data is missing or is not an object, which
                // lands in the catch and reports null.
                JSONObject jsonObject = response.getJSONObject("data");
                if (jsonObject != null) {
                    // Whatever fromJson returns is forwarded unchanged.
                    item = ArticleItem.fromJson(jsonObject);

                    // prepare next
                    if (callback != null) {
                        callback.onLifeLoaded(item);
                    }
                }
            }
            catch (Exception ex) {
                if (callback != null) {
                    callback.onLifeLoaded(null);
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
        if (callback != null) {
            callback.onLifeLoaded(null);
        }
    }

}
