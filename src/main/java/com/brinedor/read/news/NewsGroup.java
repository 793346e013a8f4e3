/*
 * Serializable channel group parsed from JSON. It holds the group's id and name plus the entries
 * listed under channelList, each parsed into a NewsCategory.
 */
package com.brinedor.read.news;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.trinea.android.common.util.JSONUtils;

public class NewsGroup implements Serializable {
	private static final long serialVersionUID = 635846106596059727L;

	/**
	 * Unlike the other parse methods here, null input yields an empty group instead of null.
	 */
	public static NewsGroup parse(JSONObject json) {
        if (json == null) {
            return new NewsGroup();
        }
        return new NewsGroup(json);
    }
	public ArrayList<NewsCategory> cates;

	public int groupID;
public String groupName;

public NewsGroup(JSONObject json) {
		if (json != null) {
			groupID = JSONUtils.getInt(json,  "groupId", 0);
			groupName = JSONUtils.getString(json,  "groupName", "");
			JSONArray ja = JSONUtils.getJSONArray(json,  "channelList", (JSONArray)null);
			// A missing or empty channelList leaves cates null rather than an empty list.
			if (ja!=null&&ja.length()>0) {
				cates=new ArrayList<NewsCategory>();
				for (int i = 0;i < ja.length();i++) {
					// An element that is not an object comes back as null from optJSONObject and
					// from NewsCategory.parse, and that null is still added to the list.
					NewsCategory nc = NewsCategory.parse(ja.optJSONObject(i));
		             cates.add(nc);
		        }
			}
		}
	}

	public NewsGroup() {
	}
}
