/*
 * Process-wide singleton that holds the news state shared by the UI and the response handlers
 * (groups, the categories of all groups, per-channel items) and issues the news API requests, each
 * paired with a handler that writes results back or calls the caller. It keeps a per-channel
 * viewing weight map, loaded from the cache when built and written back by saveCateOrders. It also
 * gathers a batch of viewed article ids, sent once 20 are pending or on save. recordChannelTime
 * must be called on each channel switch so that time on the previous channel is credited to it.
 */
package com.brinedor.read.news;

import org.apache.commons.lang3.StringUtils;

import android.text.TextUtils;
import android.util.Log;

import com.brinedor.read.Utils.CacheUtils;
import com.brinedor.read.Utils.HttpRequester;
import com.brinedor.read.comment.Callbacks.BoolCallback;
import com.brinedor.read.comment.City;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class NewsFeedManager {
    /**
     * Built lazily by getInstance; resetInstance drops it so the next call builds a new one and
     * reloads weights from the cache.
     */
    private static NewsFeedManager instance = null;

    /**
     * Channel being timed by recordChannelTime; 0 means none yet, and the first call adopts the
     * channel passed in.
     */
    public int currentChannel = 0;
    /**
     * Milliseconds at which timing of currentChannel started; 0 means not started, and
     * saveCateOrders sets it back to 0.
     */
    public long lastSwitchTime = 0;
    public int pageIndex;
    public ArrayList<City> cateOrderList = new ArrayList();
    public HashMap<Integer, ArrayList<NewsItem>> channelItems = new HashMap();
    /**
     * Categories of all groups in one list, rebuilt by GroupsHandler; updateChannels sends the
     * selected ones.
     */
    public ArrayList<NewsCategory> cates = new ArrayList();
    public HashMap<Integer, NewsGroup> groupMap = new HashMap();
    public ArrayList<NewsGroup> groups = new ArrayList();   // 频道分组信息列表

    private HashMap<String, NewsLastRequestParams> lastRequestParams = new HashMap();
    /**
     * Article ids viewed but not yet reported; insertion-ordered and duplicate-free, so an id
     * viewed twice is sent once per batch.
     */
    private LinkedHashSet<String> pendingViewIds = new LinkedHashSet();
    public HashMap<Integer, Integer> cateOrders;   // 频道浏览权重

    /**
     * loadCateOrders already falls back to an empty map, so this check only covers a null result
     * from Gson.
     */
    private NewsFeedManager() {
        this.loadCateOrders();
        if(null == this.cateOrders){
            this.cateOrders = new HashMap<Integer, Integer>();
        }
    }

    /**
     * Double-checked locking: the outer check avoids the lock once built, and the inner one stops
     * two threads that both saw null from creating two instances.
     */
    public static NewsFeedManager getInstance() {
        if (instance == null) {
            synchronized (NewsFeedManager.class) {
                if (instance == null) {
                    instance = new NewsFeedManager();
                }
            }
        }
        return instance;
    }

    /**
     * Pending view ids and unsaved weights are not kept; call saveCateOrders first to keep them.
     */
    public static void resetInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Reads the weight map saved under the CateOrders cache key; an empty string or any parse
     * error leaves an empty map.
     */
    public void loadCateOrders() {
        try {
            String gsonString = CacheUtils.loadString("CateOrders");
            Log.v("NewsFeedManager", "NewsFeedManager  CateOrders gsonString:" + gsonString);
            if (!TextUtils.isEmpty(gsonString)) {
                com.google.gson.Gson gs = new com.google.gson.Gson();
                // The type token keeps keys and values as Integer, which a plain class literal
                // cannot express because generic types are erased.
                cateOrders = (HashMap) gs.fromJson(gsonString, new CateOrdersTypeToken(this).getType());
            } else {
                cateOrders = new HashMap<>();
            }
        } catch (Exception ex) {
            Log.v("NewsFeedManager", "NewsFeedManager  CateOrders gsonString error:" + ex.getMessage());
            ex.printStackTrace();
            cateOrders = new HashMap<>();
        }
    }

    /**
     * Credits time on the current channel first, writes the map only if it has entries, then stops
     * timing and sends any pending view ids; a failed write is ignored and the remaining steps
     * still run.
     */
    public void saveCateOrders() {
        this.recordChannelTime(this.currentChannel);
        if (null != this.cateOrders && 0 < this.cateOrders.size()) {
            try {
                com.google.gson.Gson gs = new com.google.gson.Gson();
                String gsonString = gs.toJson(this.cateOrders);
                CacheUtils.saveString(gsonString, "CateOrders");
            } catch (Exception ex) {
            }
        }
        // Resetting to 0 makes the next recordChannelTime start a fresh timer instead of crediting
        // the whole time since this save.
        this.lastSwitchTime = 0;
        this.flushViews();
    }

    /**
     * Credits the time spent on currentChannel to its weight, then switches to channelId and
     * restarts the timer. On the very first call, timer and channel are both set to now and
     * channelId, so the span is about 0 and nothing is credited.
     */
    public void recordChannelTime(int channelId) {
        // 判断最后一次切换频道的时间
        if (this.lastSwitchTime == 0) {
            this.lastSwitchTime = System.currentTimeMillis();
        }
        // 判断当前的频道
        if (0 == this.currentChannel) {
            this.currentChannel = channelId;
        }
        // 切换频道的时间间隔
        long span = (System.currentTimeMillis() - this.lastSwitchTime) / 1000;
        // 停留超过10秒才计入
        if (10 < span) {
            // span is whole seconds by integer division, so 10.9 s counts as 10 and is skipped; a
            // channel with no entry starts from 0. Example: 45 s adds ceil(45 / 20.0) = ceil(2.25)
            // = 3, and 11 s adds 1.
            int weight = this.cateOrders.containsKey(this.currentChannel) ?
                    this.cateOrders.get(this.currentChannel) : 0;
            // 每20秒累计一次权重
            weight += (int) Math.ceil(span / 20.0f);

            // 更新频道权重
            this.cateOrders.put(this.currentChannel, weight);
        }

        // Runs even when the stay was too short to count, so short visits are simply dropped.
        this.currentChannel = channelId;
        this.lastSwitchTime = System.currentTimeMillis();
    }

    /**
     * Linear search by groupID; returns the first match or null.
     */
    public NewsGroup findGroup(int groupId) {
        NewsGroup group = null;
        for (NewsGroup item : this.groups) {
            if (item.groupID == groupId) {
                group = item;
                break;
            }
        }

        return group;
    }

    /**
     * Index of the first group with this id in groups, or -1 when none matches.
     */
    public int indexOfGroup(int groupId) {
        int index = -1;

        for (int i = 0; i < this.groups.size(); ++i) {
            NewsGroup temGroup = this.groups.get(i);
            if (temGroup.groupID == groupId) {
                index = this.groups.indexOf(temGroup);
                break;
            }
        }

        return index;
    }

    /**
     * True only when group 7 exists and its category 28 is marked selected; a missing group or
     * empty category list gives false.
     */
    public boolean isCateSelected() {
        boolean flag = false;
        NewsGroup group = this.findGroup(7);
        if (null != group && null != group.cates && 0 < group.cates.size()) {
            for (NewsCategory category : group.cates) {
                if (category.cateID == 28 && category.isSelected) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * GroupsHandler rebuilds groups and cates before the callback runs, so both are ready inside
     * it.
     */
    public void loadGroups(BoolCallback callback) {
        String urlPath = String.format("%s/v1/news/groups", "http://readapi.example");
        HttpRequester.getInstance().request(urlPath, (RequestParams) null, new GroupsHandler(this, callback));
    }

    public void loadCities(BoolCallback callback) {
        String urlPath = String.format("%s/v1/news/cities", "http://readapi.example");
        HttpRequester.getInstance().request(urlPath, (RequestParams) null, new NewsFeedListHandler(this, callback));
    }

    public void loadHotWords(HotWordsCallback callback) {
        String urlPath = String.format("%s/v1/searchs/hotLists", "http://readapi.example");
        HttpRequester.getInstance().request(urlPath, (RequestParams) null, new KeywordsResponseHandler(this, callback));
    }

    /**
     * skip and limit are sent as request parameters and also handed to NewsPageHandler along with
     * the callback.
     */
    public void searchNews(String keywords, int skip, int limit, long mixid, SearchCallback callback) {
        String urlPath = String.format("%s/v1/searchs/keyword", "http://readapi.example");
        RequestParams requestParams = new RequestParams();
        requestParams.put("keyword", keywords);
        requestParams.put("skip", skip);
        requestParams.put("limit", limit);
        requestParams.put("mixid", mixid);
        HttpRequester.getInstance().request(urlPath, requestParams, new NewsPageHandler(this, callback, limit, skip));
    }

    /**
     * Same parameters as loadChannelNews but keyed by groupId, sent to the group endpoint and
     * handled by NewsChannelHandler; option is sent through getValue().
     */
    public void loadGroupNews(int groupid, int cityid, int skip, int limit, long mixid, NewsRequestOption option, RefreshListener callback) {
        String urlPath = String.format("%s/v1/groupNews", "http://readapi.example");
        RequestParams requestParams = new RequestParams();
        requestParams.put("groupId", groupid);
        requestParams.put("cityId", cityid);
        requestParams.put("skip", skip);
        requestParams.put("limit", limit);
        requestParams.put("mixid", mixid);
        requestParams.put("option", option.getValue());
        HttpRequester.getInstance().request(urlPath, requestParams, new NewsChannelHandler(this, skip, groupid, callback, limit));
    }

    /**
     * Handled by NewsChannelLenientHandler, which gets the same skip, channel id, callback and
     * limit.
     */
    public void loadChannelNews(int channelid, int cityid, int skip, int limit, long mixid, NewsRequestOption option, RefreshListener callback) {
        String urlPath = String.format("%s/v1/news", "http://readapi.example");
        RequestParams requestParams = new RequestParams();
        requestParams.put("channelId", channelid);
        requestParams.put("cityId", cityid);
        requestParams.put("skip", skip);
        requestParams.put("limit", limit);
        requestParams.put("mixid", mixid);
        requestParams.put("option", option.getValue());
        HttpRequester.getInstance().request(urlPath, requestParams, new NewsChannelLenientHandler(this, skip, channelid, callback, limit));
    }

    /**
     * loadArticleDetail, loadArticle and loadArticleInfo hit the same show endpoint with bigid and
     * differ only in handler: a NewsDetail callback here, an album detail in loadArticle, a
     * NewsArticle in loadArticleInfo.
     */
    public void loadArticleDetail(String articleId, ArticleListCallback callback) {
        String urlPath = String.format("%s/v1/articles/show", "http://readapi.example");
        RequestParams requestParams = new RequestParams();
        requestParams.put("bigid", articleId);
        HttpRequester.getInstance().request(urlPath, requestParams, new NewsDetailHandler(this, callback));
    }

    public void loadArticle(String articleId, ArticleCallback callback) {
        String urlPath = String.format("%s/v1/articles/show", "http://readapi.example");
        RequestParams requestParams = new RequestParams();
        requestParams.put("bigid", articleId);
        HttpRequester.getInstance().request(urlPath, requestParams, new ArticleResponseHandler(this, callback));
    }

    public void loadArticleInfo(String articleId, ArticleDetailCallback callback) {
        String urlPath = String.format("%s/v1/articles/show", "http://readapi.example");
        RequestParams requestParams = new RequestParams();
        requestParams.put("bigid", articleId);
        HttpRequester.getInstance().request(urlPath, requestParams, new ArticleInfoHandler(this, callback));
    }

    /**
     * Sends the ids of every selected category as a comma list with a trailing comma; selected ids
     * 3 and 5 give "3,5,", and none selected sends an empty string. An empty cates list returns
     * before any request and the callback is never called.
     */
    public void updateChannels(BoolCallback callback) {
        if (this.cates == null || this.cates.size() == 0) {
            return;
        }

        String urlString = String.format("%s/v1/news/manageGroupChannels", "http://readapi.example");
        RequestParams requestParams = new RequestParams();
        StringBuilder channelStringBuilder = new StringBuilder();
        for (int i = 0; i < this.cates.size(); i++) {
            if (this.cates.get(i).isSelected) {   // 所有已经添加了的频道
                channelStringBuilder.append(String.format("%d,", this.cates.get(i).cateID));
            }
        }

        requestParams.put("channelids", channelStringBuilder.toString());
        try {
            HttpRequester.getInstance().request(urlString, requestParams, new UpdateChannelsHandler(this, callback));
        } catch (Exception ex) {
        }
    }

    /**
     * Forced views, passed as true by both video click listeners, are kept for any channel; others
     * only for the five listed channel ids. Null or empty ids are dropped, and reaching 20
     * distinct pending ids sends the batch at once.
     */
    public void recordView(boolean isForce, int channelid, String bigid) {
        if (isForce || 45 == channelid || 39 == channelid || 30 == channelid || 208 == channelid || 28 == channelid) {
            if (bigid != null && 0 < bigid.length()) {
                this.pendingViewIds.add(bigid);
                // 每20个发一次
                if (20 <= this.pendingViewIds.size()) {
                    this.flushViews();
                }
            }
        }
    }

    /**
     * Joins pending ids in insertion order, so ids a, b and c become "a,b,c". The set is cleared
     * before the request goes out, so views recorded meanwhile start a new batch and a failed
     * request does not resend the old one.
     */
    private void flushViews() {
        if (0 != this.pendingViewIds.size()) {
            String urlString = String.format("%s/v1/news/setUserLastViews", "http://readapi.example");
            String bigidParam = StringUtils.join(this.pendingViewIds.toArray(), ",");
            RequestParams requestParams = new RequestParams();
            requestParams.put("bigids", bigidParam);
            this.pendingViewIds.clear();
            HttpRequester.getInstance().request(urlString, requestParams, new ViewRecordHandler(this));
        }
    }


    public static interface ArticleDetailCallback {
        void onDetail(NewsArticle detail);
    }

    public static interface SearchCallback {
        void onSearch(boolean success, int skip, long mixid, List<NewsItem> items, List<String> words);
    }

    public static interface HotWordsCallback {
        void onHotWords(boolean success, List<String> words);
    }

    public static interface ArticleCallback {
        void onArticle(boolean success, AlbumNewsDetail detail);
    }

    public static interface ArticleListCallback {
        void onList(NewsDetail detail);
    }

    /**
     * On success, NewsFeedRefreshListener stores page and mixid on the fragment for the next load.
     */
    public static interface RefreshListener {
        void onRefreshDone(boolean success, int count, int page, long mixid);
    }
}
