/*
 * Holds the shared channel list, the city list and a cache of ArticleItem pages for the life
 * section, and issues the HTTP GETs that fill them. Each load method builds a URL on the API host,
 * sends its parameters through HttpRequester, and passes a response handler. That handler writes
 * the parsed results into this object's public fields before calling the caller's callback, so the
 * data is in place when success is reported.
 */
package com.brinedor.read.life;

import com.brinedor.read.Utils.HttpRequester;
import com.brinedor.read.comment.ArticleItem;
import com.brinedor.read.comment.Category;
import com.brinedor.read.comment.City;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * LifeManager singleton class
 */
public class LifeManager {
    private static LifeManager instance = null;
    public ArrayList<Category> channels = new ArrayList<Category>();
    public ArrayList<City> cities = new ArrayList<City>();

    /**
     * Built lazily on the first call; the null test is repeated inside the lock on
     * LifeManager.class.
     */
    public static LifeManager getInstance() {
        if (instance == null) {
            synchronized (LifeManager.class) {
                if (instance == null) {
                    instance = new LifeManager();
                }
            }
        }

        return instance;
    }

    /**
     * Clears and drops both lists and the cache, then the singleton itself. The next getInstance
     * builds a fresh, empty manager, while code still holding the old one sees its fields as null.
     */
    public static void release() {
        if (instance != null) {
            if (instance.channels != null) {
                instance.channels.clear();
                instance.channels = null;
            }

            if (instance.cities != null) {
                instance.cities.clear();
                instance.cities = null;
            }

            if (instance.lifeCache != null) {
                instance.lifeCache.clear();
                instance.lifeCache = null;
            }

            instance = null;
        }
    }

    private LifeManager() {

    }

    /**
     * Find a City object
     * @param name city name for find
     * @return city if found, or null if not.
     */
    public City findCity(String name) {
        // Names are compared ignoring case and the first match is returned; a null name or no
        // match gives null.
        if (name == null) return null;

        for (int i = 0; i < cities.size(); ++i) {
            City m = cities.get(i);

            if (m.cityName.equalsIgnoreCase(name)) {
                return m;
            }
        }

        return null;
    }

    /**
     * get channel list array
     */
    public ArrayList<Category> getChannels()
    {
        // Returns the live list that ChannelsResponseHandler clears and refills, not a copy.
        return channels;
    }

    ///////////////////// HANDLE SYNC CALLBACKS //////////////////////

    // life list loaded callback
    public interface LifeListCallback {
        /**
         * status is false on failure or empty data; skip is the offset for the next page and mixid
         * the value from the reply's meta.
         */
        public abstract void onLifesLoaded(boolean status, int id, int skip, long mixid);
    }

    // channels loaded callback
    public interface ChannelsCallback {
        public abstract void onChannelsLoaded(boolean status);
    }

    // cities loaded callback
    public interface CitiesCallback {
        public abstract void onCitiesLoaded(boolean status);
    }

    public interface LifeDetailCallback {
        public abstract void onLifeLoaded(ArticleItem item);
    }

    //////////////////// MANAGE THE DATA //////////////////////////////

    // life cache
    public HashMap<String, ArrayList<ArticleItem>> lifeCache = new HashMap<String, ArrayList<ArticleItem>>();  // key: parentId_cityId

    /**
     * Builds the cache key; for example, parent 12 and city 3 give "12_3".
     */
    public String cacheKey(int id, int cityId) {
        return String.format("%d_%d", id, cityId);
    }

    /**
     * Returns null for a pair never loaded, otherwise the live cached list.
     */
    public ArrayList<ArticleItem> getCachedLifes(int id, int cityId) {
        String key = cacheKey(id, cityId);
        return this.lifeCache.get(key);
    }

    //////////////////// HANDLE HTTP RESPONSE //////////////////////////////

    // lets the response handlers add to the private cache
    static void addCachedLife(LifeManager manager, ArticleItem item, String key) {
        // Static entry point that lets the response handlers reach the private cacheLife.
        manager.cacheLife(item, key);
    }

    private void cacheLife(ArticleItem item, String key) {
        if (item == null || key == null) return;

        // The list for a key is created on its first item, so appending works even without a prior
        // first-page reset.
        ArrayList<ArticleItem> cachedItems = this.lifeCache.get(key);
        if (cachedItems == null) {
            cachedItems = new ArrayList<ArticleItem>();
            this.lifeCache.put(key, cachedItems);
        }

        cachedItems.add(item);
    }

    //////////////////////// SERVER REQUEST ////////////////////////////

    public void loadChannels(int cityId, final ChannelsCallback callback) {
        String urlPattern = "%s/v1/lifes/channels";
        String url = String.format(urlPattern, "http://api.example");
        RequestParams params = new RequestParams();
        params.put("cityId", cityId);

        HttpRequester.getInstance().get(url, params, new ChannelsResponseHandler(this, callback));
    }

    public void loadCities(final CitiesCallback callback) {
        String urlPattern = "%s/v1/lifes/cities";
        String url = String.format(urlPattern, "http://api.example");

        HttpRequester.getInstance().get(url, null, new CitiesResponseHandler(this, callback));
    }

    public void loadLifes(int parentId, int cityId, int skip, int limit, long mixId, final LifeListCallback callback) {
        String urlPattern = "%s/v1/lifes";
        String url = String.format(urlPattern, "http://api.example");
        RequestParams params = new RequestParams();
        params.put("parentId", parentId);
        params.put("cityId", cityId);
        params.put("skip", skip);
        params.put("limit", limit);
        params.put("mixid", mixId);

        // skip is also given to the handler, which restarts the cache for this key when skip is 0.
        HttpRequester.getInstance().get(url, params, new LifeListResponseHandler(this, parentId, cityId, skip, callback));
    }

    public void loadLifeDetail(String id, final LifeDetailCallback callback) {
        String urlPattern = "%s/v1/lifes/show";
        String url = String.format(urlPattern, "http://api.example");
        RequestParams params = new RequestParams();
        params.put("bigid", id);

        HttpRequester.getInstance().get(url, params, new LifeDetailResponseHandler(this, callback));
    }
}
