/*
 * Serializable model of one subscription channel. It is filled from a JSON object whose keys
 * "channelId", "icon", "name", "type", "subNum" and "isSubscribed" map to the public fields.
 */
package com.brinedor.read.news.subscription;

import cn.trinea.android.common.util.JSONUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class Channel implements Serializable {
    private static final long serialVersionUID = 6157121255407997552L;

    public Channel(){}

    public Channel(JSONObject object) {
        if (object != null) {
            sid = JSONUtils.getInt(object, "channelId", 0);

            icon = JSONUtils.getString(object, "icon", "");

            title = JSONUtils.getString(object, "name", "");

            type = JSONUtils.getString(object, "type", "");

            followCount = JSONUtils.getInt(object, "subNum", 0);

            isFollowed = JSONUtils.getBoolean(object, "isSubscribed", false);
        }
    }

    public static Channel fromJson(JSONObject object) {
        // A null object yields a blank Channel with default field values instead of null, so this
        // method never returns null.
        return object == null ? new Channel() : new Channel(object);
    }


    public int sid;
    public String icon;

    public String title;
    /**
     * Not read from JSON by either constructor.
     */
    public String detail;

    public String type;

    public int followCount; // 订阅数量
    public boolean isFollowed; // 是否已订阅
}
