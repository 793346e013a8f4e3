/*
 * Parses one page of the model list response into the shared GirlsManager cache and reports the
 * result to a status callback. A non-empty data array is turned into models, replacing the cache
 * when offset is 0 and appending to it otherwise, and the callback receives the next skip and the
 * server's mix id. An empty array, a parse error or an HTTP failure reports false with zeros.
 */
package com.brinedor.read.girls;

import android.util.Log;

import cn.trinea.android.common.util.JSONUtils;

import com.brinedor.read.comment.Callbacks;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class GirlsListResponseHandler extends JsonHttpResponseHandler {
    final GirlsManager manager;

    GirlsListResponseHandler(GirlsManager manager, int offset, Callbacks.StatusCallback callback, int limit) {
        this.manager = manager;
        this.offset = offset;
        this.callback = callback;
        this.limit = limit;
    }

    private final Callbacks.StatusCallback callback;
    private final int offset;
    private final int limit;

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        if (statusCode == 200 && response != null) {
            try {
                JSONArray data = response.getJSONArray("data");
                if (data != null && data.length() > 0) {
                    // The cache is cleared only after a non-empty page arrives, so a failed or
                    // empty first page keeps the old models.
                    if (offset == 0) {
                        manager.models.clear();
                    }
                    for (int i = 0; i < data.length(); ++i) {
                        JSONObject jsonObj = data.getJSONObject(i);
                        GirlInfo model = GirlInfo.fromJson(jsonObj);
                        // Entries without photos are dropped, so every model added here has
                        // photoCount > 0.
                        if (model != null && model.photoCount > 0) {
                            manager.models.add(model);
                        }
                    }
                    long mixId = 0;
                    JSONObject meta = JSONUtils.getJSONObject(response, "meta", (JSONObject) null);
                    if (meta != null) {
                        // mixid defaults to 0 when meta or the field is missing.
                        mixId = JSONUtils.getLong(meta, "mixid", 0L);
                    }

                    if (callback != null) {
                        // The next skip is offset plus limit, regardless of how many models were
                        // kept; for example, offset 30 and limit 30 give 60.
                        callback.onResult(true, limit + offset, mixId);
                    }
                    return;
                } else {
                    if (callback != null) {
                        callback.onResult(false, 0, 0);
                    }
                }
            } catch (Exception ex) {
                // A missing data array or a bad entry ends up here; models appended before the
                // error stay in the cache.
                ex.printStackTrace();
                if (callback != null) {
                    callback.onResult(false, 0, 0);
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        Log.v("GirlsManager", "GirlsManager onFailure : statusCode: " + statusCode);
        if (callback != null) {
            callback.onResult(false, 0, 0);
        }
    }
}
