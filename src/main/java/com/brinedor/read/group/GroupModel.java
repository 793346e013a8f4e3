/*
 * Serializable value object for one group, filled from a JSON object with a default for each
 * missing key, so a partial object still yields a model. Being Serializable lets it travel in
 * Bundle arguments and Intent extras.
 */
package com.brinedor.read.group;

import java.io.Serializable;

import org.json.JSONObject;

import cn.trinea.android.common.util.JSONUtils;

public class GroupModel implements Serializable {

    private static final long serialVersionUID = -7007894587249858105L;

    public int groupID;
    public int addingMode;
    public String groupIDStr;
    public String title;
    public String icon;
    public int threadsCount;
    public boolean isAnonymous;
    public boolean isAutoMatchPic;
    public int type;

    /**
     * A null json leaves every field at its Java default: 0, false, or null for the strings.
     */
    public GroupModel(JSONObject json) {
        if (json != null) {
            groupID = JSONUtils.getInt(json, "gid", 0);
            // Decimal text of groupID, e.g. gid 42 gives "42" and a missing gid gives "0";
            // ThreadListFragment uses this string as the key for post loads and lookups.
            groupIDStr = String.format("%d", groupID);
            icon = JSONUtils.getString(json, "icon", "");
            title = JSONUtils.getString(json, "title", "");
            type = JSONUtils.getInt(json, "type", 0);
            isAnonymous = JSONUtils.getBoolean(json, "isAnonymous", false);
            isAutoMatchPic = JSONUtils.getBoolean(json, "isAutoMatchPic", false);
            addingMode = JSONUtils.getInt(json, "addingMode", 0);
            JSONObject counter = JSONUtils.getJSONObject(json, "counter", (JSONObject) null);
            if ( counter != null ) {
                // "data" is read from "counter" and "group_posts" from "data";
                // threadsCount is set only when "counter" and "data" are both present.
                JSONObject dataObj = JSONUtils.getJSONObject(counter, "data", (JSONObject) null);
                if ( dataObj != null ) {
                    threadsCount = JSONUtils.getInt(dataObj, "group_posts", 0);
                }
            }
        }
    }

    /**
     * Returns null for null input instead of a model with default fields.
     */
    public static GroupModel fromJson(JSONObject json) {
        GroupModel model = null;

        if (json != null) {
            model = new GroupModel(json);
        }

        return model;
    }
}
