/*
 * Handles one page of a channel's product list: parsed items are appended to the manager's
 * per-channel cache, and the callback gets the offset to request next and the mixid from the
 * reply's "meta". The handler carries its request's offset and channel so the reply lands in the
 * right list.
 */
package com.brinedor.read.shopping;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;

import cn.trinea.android.common.util.JSONUtils;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class ProductsResponseHandler extends JsonHttpResponseHandler {
    ProductsResponseHandler(ShoppingManager manager, int offset, int channelId, ShoppingManager.ProductsCallback callback) {
        this.manager = manager;
        this.offset = offset;
        this.channelId = channelId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // A non-200 success or null body reaches no callback at all.
        if (statusCode == 200) {
            if (response != null) {
                try {
                    JSONArray arr = response.getJSONArray("data");
                    if (arr != null && arr.length() > 0) {
                        // Counts raw entries, including ones fromJson rejects, so the next offset
                        // follows the server's paging rather than the cache size.
                        int arrcount = arr.length();
                        // A first page replaces whatever was cached for this channel.
                        if (offset == 0)
                            manager.productsByChannel.put(channelId, new ArrayList<ShoppingItem>());
                        for (int i = 0; i < arr.length(); ++i) {
                            JSONObject obj = arr.getJSONObject(i);
                            ShoppingItem item = ShoppingItem.fromJson(obj);
                            if (item != null) {
                                manager.addProduct(item, channelId);
                            }
                        }
                        JSONObject meta = JSONUtils.getJSONObject(response, "meta", (JSONObject) null);
                        // A missing "meta" object or "mixid" field reports 0.
                        long mixid = meta != null ? JSONUtils.getLong(meta, "mixid", 0L) : 0;
                        if (callback != null) {
                            // Next offset is this page's start plus entries received: offset 20
                            // with 10 entries reports 30.
                            callback.onProductsLoaded(true, channelId, offset + arrcount, mixid);
                        }
                    } else {
                        if (callback != null) {
                            // An empty page reports failure with offset 0 and leaves the cache as
                            // it was.
                            callback.onProductsLoaded(false, channelId, 0, 0);
                        }
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        // A parse error midway reports failure, but items added before it stay in
                        // the cache.
                        callback.onProductsLoaded(false, channelId, 0, 0);
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        Log.v("ShoppingManager", "ShoppingManager onFailure : statusCode: " + statusCode);
        if (callback != null) {
            callback.onProductsLoaded(false, channelId, 0, 0);
        }
    }

    final ShoppingManager manager;
    private final int offset;
    private final int channelId;
    private final ShoppingManager.ProductsCallback callback;
}
