/*
 * A lazily made singleton that holds the message state shared across screens: the total unread
 * count, the unread counts per tab, and the message lists by type. MessageListActivity reads and
 * clears these maps directly. Every request goes through HttpRequester to a path under HOST. A
 * response handler then receives this manager and the caller's callback, and fills the maps before
 * calling back.
 */
package com.brinedor.read.message;

import com.brinedor.read.Utils.HttpRequester;
import com.brinedor.read.comment.Callbacks;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The user's messages: unread counts per main tab, message pages by type, and the push setting on
 * the server.
 */
public class MessageManager {

    private static final String HOST = "http://api.newsreader.example";
    /**
     * Each request asks for this many messages, and the list handler is given the same number.
     */
    static final int PAGE_SIZE = 20;

    private static MessageManager instance = null;

    /**
     * Public, mutable and shared with every screen; MessageListActivity sets it to 0 and clears
     * unreadCounts when the first page loads.
     */
    public int unreadCount = 0;
    public Map<String, Integer> unreadCounts = new HashMap<String, Integer>();
    public Map<String, ArrayList<Message>> notificationsByType = new HashMap<String, ArrayList<Message>>();

    /**
     * Synchronized so that two threads asking at once still get one instance.
     */
    public static synchronized MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    /**
     * Unread counts by message code, summed into unreadCounts by tab and into unreadCount.
     */
    public void requestGlobalMessage(Callbacks.BoolCallback callback) {
        HttpRequester.getInstance().request(HOST + "/v1/messages/unread", null,
                new GlobalMessageResponseHandler(this, callback));
    }

    /**
     * One page of messages of srcType from offset into notificationsByType; the callback gets
     * the next offset and the list's mixid.
     */
    public void requestMessages(String srcType, int offset, long mixid, Callbacks.StatusCallback callback) {
        RequestParams params = new RequestParams();
        params.put("type", srcType);
        // The offset goes out as "skip" and the page size as "limit", so offset 40 asks for
        // messages 40 to 59.
        params.put("skip", offset);
        params.put("limit", PAGE_SIZE);
        params.put("mixid", mixid);
        HttpRequester.getInstance().request(HOST + "/v1/messages/list", params,
                new MessageListResponseHandler(this, srcType, offset, callback, PAGE_SIZE));
    }

    public void registerPush(Callbacks.BoolCallback callback) {
        // Opening and closing push answer through different handler types, ResultResponseHandler
        // and StatusResponseHandler.
        HttpRequester.getInstance().request(HOST + "/v1/users/openPush", null, new ResultResponseHandler(this, callback));
    }

    public void unregisterPush(Callbacks.BoolCallback callback) {
        HttpRequester.getInstance().request(HOST + "/v1/users/closePush", null, new StatusResponseHandler(this, callback));
    }
}
