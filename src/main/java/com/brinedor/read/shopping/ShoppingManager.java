/*
 * Holds the shopping channel list and a per-channel product cache in one process-wide instance,
 * and starts the GET requests that fill them. Each load method builds its URL and query, then
 * passes a response handler that writes into the shared fields and reports through the matching
 * callback interface. Callers read results with getChannels and getProducts once the callback has
 * fired.
 */
package com.brinedor.read.shopping;

import com.brinedor.read.Utils.HttpRequester;
import com.brinedor.read.comment.Category;
import com.brinedor.read.comment.UserManager;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;

public class ShoppingManager {
    private static ShoppingManager instance = null;

    public static ShoppingManager getInstance() {
        // Created lazily on first call; the second null check inside the lock keeps two racing
        // callers from each making an instance.
        if (instance == null) {
            synchronized (ShoppingManager.class) {
                if (instance == null) {
                    instance = new ShoppingManager();
                }
            }
        }
        return instance;
    }

    private ShoppingManager() {
        this.channels = new ArrayList<Category>();
        this.productsByChannel = new HashMap<Integer, ArrayList<ShoppingItem>>();
    }

    public ArrayList<Category> getChannels() {
        return channels;
    }

    public ArrayList<ShoppingItem> getProducts(int channel) {
        // Returns null for a channel never loaded; the list returned is the live cache that later
        // pages append to.
        return productsByChannel.get(channel);
    }

    public void loadChannels(final ChannelsCallback callback) {
        String url = String.format("%s/v1/shops/channels", "http://service.example");
        RequestParams params = new RequestParams();
        params.put("uuid", UserManager.getInstance().getDeviceUuid());
        HttpRequester.getInstance().get(url, params, new ChannelsResponseHandler(this, callback));
    }

    public void loadProducts(int channel, int offset, int num, long mixid, ProductsCallback callback) {
        String url = String.format("%s/v1/shops", "http://service.example");
        RequestParams params = new RequestParams();
        params.put("parentId", channel);
        params.put("skip", offset);
        params.put("limit", num);
        // mixid is the value a previous page's callback reported; offset and channel also go to
        // the handler so the reply is merged into the right channel.
        params.put("mixid", mixid);
        HttpRequester.getInstance().get(url, params, new ProductsResponseHandler(this, offset, channel, callback));
    }

    /**
     * Creates the channel's list on first add; ProductsResponseHandler calls it once per parsed
     * item.
     */
    void addProduct(ShoppingItem item, int channel) {
        if (item == null)
            return;
        ArrayList<ShoppingItem> products = productsByChannel.get(channel);
        if (products == null) {
            products = new ArrayList<ShoppingItem>();
            productsByChannel.put(channel, products);
        }
        products.add(item);
    }

    public void loadShopDetail(String bigid, final ShopDetailCallback callback) {
        String url = String.format("%s/v1/shops/show", "http://service.example");
        RequestParams params = new RequestParams();
        params.put("bigid", bigid);
        HttpRequester.getInstance().get(url, params, new ShopDetailResponseHandler(this, callback));
    }

    public interface ChannelsCallback {
        void onChannelsLoaded(boolean success);
    }

    public interface ProductsCallback {
        /**
         * offset is the next offset to request, not the one just requested; on failure it and
         * mixid are 0.
         */
        void onProductsLoaded(boolean success, int channel, int offset, long mixid);
    }

    public interface ShopDetailCallback {
        void onShopLoaded(ShoppingItem item);
    }

    /**
     * Package-visible so the response handlers in this package fill them directly.
     */
    ArrayList<Category> channels;
    HashMap<Integer, ArrayList<ShoppingItem>> productsByChannel;
}
