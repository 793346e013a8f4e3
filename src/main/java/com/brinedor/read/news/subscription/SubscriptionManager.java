/*
 * Each public method builds a request to one endpoint of the read API and sends it through the
 * shared HttpRequester. It passes a response handler built with this manager, and the handlers
 * write their results into the public fields here before calling the caller's callback.
 * topChannels, subscribes and subChannelsCache are therefore the state that the handlers and the
 * UI share, and callers read them after their callback reports true.
 */
package com.brinedor.read.news.subscription;

import com.brinedor.read.Utils.HttpRequester;
import com.brinedor.read.comment.Callbacks;
import com.brinedor.read.life.LifeManager;
import com.brinedor.read.news.NewsItem;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Singleton that loads subscription channels and subscribed articles from the read API.
 */
public class SubscriptionManager {
    private static SubscriptionManager instance = null;
    /**
     * Creates the instance lazily with a double-checked null test, so later calls return the same
     * object.
     */
    public static SubscriptionManager getInstance() {
        if (instance == null) {
            synchronized (LifeManager.class) {
                if (instance == null) {
                    instance = new SubscriptionManager();
                }
            }
        }
        return instance;
    }

    private SubscriptionManager() {
    }

    /**
     * Refilled in place by TopChannelsResponseHandler, which clears it only when a response
     * carries a non-empty data array.
     */
    public ArrayList<TopChannel> topChannels = new ArrayList<TopChannel>();

    /**
     * Rebuilt when a page with skip 0 arrives, and extended by later pages.
     */
    public ArrayList<NewsItem> subscribes = new ArrayList<NewsItem>();

    /**
     * Keyed by the parent channel id formatted as decimal text, for example "5".
     */
    public HashMap<String, ArrayList<Channel>> subChannelsCache = new HashMap<String, ArrayList<Channel>>();

    public interface SubscribesCallback {
        /**
         * Here skip is the offset for the next page, and mixId is the value to send back on that
         * request.
         */
        void onResult(boolean result, int channelId, int skip, long mixId);
    }


    public void loadTopChannels(final Callbacks.BoolCallback callback) {
        String url = String.format("%s/v1/subscribes/topChannels", "http://readapi.example");

        HttpRequester requester = HttpRequester.getInstance();
        requester.send(url, null, new TopChannelsResponseHandler(this, callback));
    }



    public void loadSubChannels(final int parentId, final Callbacks.BoolCallback callback) {
        String url = String.format("%s/v1/subscribes/subChannels", "http://readapi.example");

        RequestParams params = new RequestParams();
        params.put("parentId", parentId);

        HttpRequester requester = HttpRequester.getInstance();
        requester.send(url, params, new SubChannelsResponseHandler(this, parentId, callback));
    }


    public void addSubscription(final int channelId, final Callbacks.BoolCallback callback) {
        String url = String.format("%s/v1/subs/add", "http://readapi.example");

        RequestParams params = new RequestParams();
        params.put("channelid", channelId);

        HttpRequester requester = HttpRequester.getInstance();
        requester.send(url, params, new AddSubscriptionResponseHandler(this, callback));
    }

    public void removeSubscription(final int channelId, final Callbacks.BoolCallback callback) {
        String url = String.format("%s/v1/subs/del", "http://readapi.example");

        RequestParams params = new RequestParams();
        params.put("channelid", channelId);

        HttpRequester requester = HttpRequester.getInstance();
        requester.send(url, params, new DeleteSubscriptionResponseHandler(this, callback));
    }


    /**
     * The skip value also goes to the handler, so a call with skip 0 replaces the cached
     * subscribes list.
     */
    public void loadSubscribes(final int channelId, final int skip, final int limit, final long mixId, final SubscribesCallback callback) {
        String url = String.format("%s/v1/subscribes", "http://readapi.example");

        RequestParams params = new RequestParams();
        params.put("channelId", channelId);
        params.put("skip", skip);
        params.put("limit", limit);
        params.put("mixid", mixId);

        HttpRequester requester = HttpRequester.getInstance();
        requester.send(url, params, new SubscribesResponseHandler(this, skip, callback, channelId));
    }
}
