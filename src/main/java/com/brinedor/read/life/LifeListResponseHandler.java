/*
 * Handles one page of the life-list request. It parses the data array into ArticleItems, stores
 * them in LifeManager.lifeCache under the parentId_cityId key, and reports the next paging offset
 * and mixid through a LifeManager.LifeListCallback. The skip value the request was sent with
 * decides whether the cached list is restarted or extended.
 */
package com.brinedor.read.life;

import android.util.Log;

import cn.trinea.android.common.util.JSONUtils;

import com.brinedor.read.comment.ArticleItem;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class LifeListResponseHandler extends JsonHttpResponseHandler {
    /**
     * The offset this request was sent with, used both to reset the cache and to compute the next
     * offset.
     */
    private final int skip;
    final LifeManager manager;
    private final int parentId;
    private final int cityId;
    private final LifeManager.LifeListCallback callback;

    LifeListResponseHandler(LifeManager manager, int parentId, int cityId, int skip, LifeManager.LifeListCallback callback) {
        this.manager = manager;
        this.parentId = parentId;
        this.cityId = cityId;
        this.skip = skip;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // Success
        if (statusCode == 200 && response != null) {
            try {
                JSONArray items = response.getJSONArray("data");
                if (items != null && items.length() > 0) {
                    // parse
                    int len = items.length();
                    String key = this.manager.cacheKey(parentId, cityId);
                    // A first page (skip 0) replaces the cached list with a new empty one; later
                    // pages append to what is cached, and addCachedLife creates the list if none
                    // exists.
                    if (skip == 0) this.manager.lifeCache.put(key, new ArrayList<ArticleItem>());
                    for (int i = 0; i < len; ++i) {
                        JSONObject item = items.getJSONObject(i);
                        ArticleItem p = ArticleItem.fromJson(item);
                        if (p != null) {
                            LifeManager.addCachedLife(this.manager, p, key);
                        }
                    }

                    JSONObject metadata = JSONUtils.getJSONObject(response, "meta", (JSONObject) null);
                    // The mixid from meta is passed on for the next request; a missing meta or
                    // mixid gives 0.
                    long lastId = metadata != null ? JSONUtils.getLong(metadata, "mixid", 0L) : 0L;

                    // prepare next
                    if (this.callback != null) {
                        // The next offset counts the whole array, including entries that fromJson
                        // dropped; for example, skip 20 with 15 entries gives 35.
                        this.callback.onLifesLoaded(true, parentId, len + this.skip, lastId);
                    }
                    return;
                }

                // An empty data array reports false with offset 0 and leaves the cache untouched.
                if (this.callback != null) {
                    this.callback.onLifesLoaded(false, parentId, 0, 0L);
                }
            }
            catch (Exception ex) {
                // On a parse error, items cached before it remain in lifeCache.
                if (this.callback != null) {
                    this.callback.onLifesLoaded(false, parentId, 0, 0L);
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
        Log.v("LifeManager", "LifeManager onFailure : " + "statusCode: " + statusCode);

        if (this.callback != null) {
            this.callback.onLifesLoaded(false, parentId, 0, 0);
        }
    }
}
