/*
 * Extends a news item with the article HTML body, an image URL list and related articles, all read
 * from the same JSON object the parent parses.
 */
package com.brinedor.read.news;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsDetail extends NewsItem {
    private static final long serialVersionUID = 3935998211507453694L;

    /**
     * Empty string when the "body" key is missing, whereas imgList and relateNewsList stay null
     * when their data is absent.
     */
    public String body;
    public List<String> imgList;

    public List<NewsItem> relateNewsList;

    public NewsDetail(JSONObject dataObj) {
        super(dataObj);
        if (dataObj != null) {
            body = cn.trinea.android.common.util.JSONUtils.getString(dataObj, "body", "");
            imgList = cn.trinea.android.common.util.JSONUtils.getStringList(dataObj, "imgList", (List<String>) null);
            JSONObject related = cn.trinea.android.common.util.JSONUtils.getJSONObject(dataObj, "related", (JSONObject) null);
            if (related != null) {
                JSONArray relative = cn.trinea.android.common.util.JSONUtils.getJSONArray(related, "data", (JSONArray) null);
                if (relative != null && relative.length() > 0) {
                    relateNewsList = new ArrayList<NewsItem>();
                    for (int n = 0; n < relative.length(); n++) {
                        // optJSONObject gives null for an entry that is not an object, and that
                        // null is passed on to fromJson rather than skipped.
                        JSONObject item = relative.optJSONObject(n);
                        NewsItem i = NewsItem.fromJson(item);
                        relateNewsList.add(i);
                    }
                }
            }
        }
    }

    public static NewsDetail create(JSONObject dataObj) {
        // Null input yields null rather than a detail.
        return dataObj == null ? null : new NewsDetail(dataObj);
    }

}
