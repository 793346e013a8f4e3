/*
 * Adds a ranking weight, a read flag and an optional author to the shared ContentInfo fields; the
 * author is parsed by FeedUser.parse from the nested weiboInfo object.
 */
package com.brinedor.read.news;

import org.json.JSONObject;

import cn.trinea.android.common.util.JSONUtils;

import com.brinedor.read.comment.ContentInfo;

/**
 * Feed item with a ranking weight and an optional embedded author.
 */
public class FeedItem extends ContentInfo {
	private static final long serialVersionUID = 2663387523425013293L;

	public boolean isReaded;
public double weight;
	
	public FeedUser feedUser;

	public FeedItem(JSONObject json) {
		super(json);
		if (json != null) {
			// Missing weight defaults to 0.
			weight = JSONUtils.getDouble(json,  "weight", 0.);
		}
		JSONObject od = JSONUtils.getJSONObject(json,  "weiboInfo", (JSONObject)null);
		// An empty or missing weiboInfo object leaves feedUser null rather than an empty user.
		if (od!=null&&od.length()>0) feedUser=FeedUser.parse(od);
		else feedUser=null;
	}

	/**
	 * Leaves weight at 0, isReaded false and feedUser null.
	 */
	public FeedItem() {
	}
}
