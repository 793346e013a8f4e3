/*
 * Serializable channel entry parsed from a JSON object. channelId and channelName map to cateID
 * and cateName, and missing keys give 0, an empty name or false.
 */
package com.brinedor.read.news;

import java.io.Serializable;

import org.json.JSONObject;

import cn.trinea.android.common.util.JSONUtils;

public class NewsCategory implements Serializable {
	private static final long serialVersionUID = -8161678138134829159L;

	/**
	 * Returns null, not an empty category, when given null.
	 */
	public static NewsCategory parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new NewsCategory(json);
    }
	public int cateID;
    public String cateName;
    public int groupID;
    public int groupOrder;

    public boolean isSelected;
    public NewsCategory(JSONObject json) {
		if (json != null) {
			cateID = JSONUtils.getInt(json,  "channelId", 0);
			cateName = JSONUtils.getString(json,  "channelName", "");
			groupID = JSONUtils.getInt(json,  "groupId", 0);
			groupOrder = JSONUtils.getInt(json,  "groupOrder", 0);
			
			isSelected = JSONUtils.getBoolean(json,  "isSelected", false);
		}
	}
}
