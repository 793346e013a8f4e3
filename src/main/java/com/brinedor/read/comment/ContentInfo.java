/*
 * Parses a content item's per-user flags, identifiers, share data and counters from JSON into a
 * Serializable holder. Missing keys fall back to false, 0 or empty strings. A null json leaves
 * every field at its default, with bigID and bigType as empty strings from their initializers.
 */
package com.brinedor.read.comment;

import java.io.Serializable;

import org.json.JSONObject;

import cn.trinea.android.common.util.JSONUtils;

/**
 * Content statistics
 */
public class ContentInfo implements Serializable {
    private static final long serialVersionUID = -6671424338137522326L;
    public boolean isLiked;
    public boolean isUnliked;
    // favorited
    public boolean isFaved;

    public String bigID = "";
    public String bigType = "";
    public int likeCount;
    public int unlikeCount;
    public int commentCount;
    public int favCount;
    public int viewCount;

    public ShareInfo shareInfo;

    public ContentInfo() {
    }

    public ContentInfo(JSONObject json) {
        if (json != null) {
            bigID = JSONUtils.getString(json, "bigid", "");
            bigType = JSONUtils.getString(json, "bigType", "");
            // shareInfo stays null unless the shareInfo object exists and has at least one key.
            JSONObject shareInfoJson = JSONUtils.getJSONObject(json, "shareInfo", (JSONObject) null);
            if (shareInfoJson != null && shareInfoJson.length() > 0) {
                shareInfo = ShareInfo.parse(shareInfoJson);
            }
            isLiked = JSONUtils.getBoolean(json, "isLiked", Boolean.valueOf(false));
            // Reads the key spelled isUnLiked, with a capital L.
            isUnliked = JSONUtils.getBoolean(json, "isUnLiked", Boolean.valueOf(false));
            isFaved = JSONUtils.getBoolean(json, "isFaved", Boolean.valueOf(false));
            // Counters sit two levels deep, under counter and then data. If either level is
            // absent, all five counts stay 0.
            JSONObject counterJson = JSONUtils.getJSONObject(json, "counter", (JSONObject) null);
            if (counterJson != null && counterJson.length() > 0) {
                JSONObject counts = JSONUtils.getJSONObject(counterJson, "data", (JSONObject) null);
                if (counts != null) {
                    likeCount = JSONUtils.getInt(counts, "content_likes", 0);
                    unlikeCount = JSONUtils.getInt(counts, "content_unlikes", 0);
                    commentCount = JSONUtils.getInt(counts, "content_comments", 0);
                    favCount = JSONUtils.getInt(counts, "content_favs", 0);
                    viewCount = JSONUtils.getInt(counts, "content_views", 0);
                }
            }
        }
    }

}
