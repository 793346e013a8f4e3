/*
 * Extends a news detail with album entries parsed from the "data" array inside the nested
 * "subitems" object. The parent constructor parses every other field.
 */
package com.brinedor.read.news;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumNewsDetail extends NewsDetail {
    private static final long serialVersionUID = 3754236116277947873L;
    /**
     * Stays null when "subitems" or its "data" array is absent or empty, so callers must check for
     * null before iterating.
     */
    public List<NewsItem> albumNewsList;

    public AlbumNewsDetail(JSONObject dataObj) {
        super(dataObj);

        JSONObject related = cn.trinea.android.common.util.JSONUtils.getJSONObject(dataObj, "subitems", (JSONObject) null);
        if (related != null && related.length() > 0) {
            JSONArray relative = cn.trinea.android.common.util.JSONUtils.getJSONArray(related, "data", (JSONArray) null);
            if (relative != null && relative.length() > 0) {
                albumNewsList = new ArrayList<NewsItem>();
                for (int n = 0; n < relative.length(); n++) {
                    try {
                        // An entry that is not a JSON object throws here and is skipped, so the
                        // list can be shorter than the array.
                        JSONObject item = relative.getJSONObject(n);
                        NewsItem i = NewsItem.fromJson(item);
                        albumNewsList.add(i);
                    } catch (JSONException e) {
                    }
                }
            }
        }
    }

    public static AlbumNewsDetail create(JSONObject dataObj) {
        // Returns null for null input instead of building an empty detail.
        return dataObj == null ? null : new AlbumNewsDetail(dataObj);
    }
}
