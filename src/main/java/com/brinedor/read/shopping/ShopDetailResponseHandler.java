/*
 * Turns the shop-detail reply's "data" object into a single ShoppingItem for the callback, passing
 * null when the request fails or the body cannot be parsed.
 */
package com.brinedor.read.shopping;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class ShopDetailResponseHandler extends JsonHttpResponseHandler {
    ShopDetailResponseHandler(ShoppingManager manager, ShoppingManager.ShopDetailCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // A non-200 success or null body reaches no callback.
        if (statusCode == 200) {
            if (response != null) {
                try {
                    JSONObject shop = response.getJSONObject("data");
                    if (shop != null) {
                        // The parsed item goes to the callback without a null check.
                        ShoppingItem item = ShoppingItem.fromJson(shop);
                        if (callback != null) {
                            callback.onShopLoaded(item);
                        }
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onShopLoaded(null);
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        if (callback != null) {
            callback.onShopLoaded(null);
        }
    }

    final ShoppingManager manager;
    private final ShoppingManager.ShopDetailCallback callback;
}
