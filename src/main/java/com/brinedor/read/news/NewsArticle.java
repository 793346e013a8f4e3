/*
 * Feed item extended with article fields read from JSON: channel, title, url, description, source
 * and creation time. Each field defaults to 0 or an empty string when its key is absent.
 */
package com.brinedor.read.news;

import org.json.JSONObject;

import cn.trinea.android.common.util.JSONUtils;

public class NewsArticle extends FeedItem {
	private static final long serialVersionUID = -7738175198588337202L;

	/**
	 * Null input returns null here, while the no-argument constructor yields an article with all
	 * these fields unset.
	 */
	public static NewsArticle parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new NewsArticle(json);
    }
	public int channelId;
	public String title;
	public String url;
	public String detail;
	public String from;
public long date;
	public NewsArticle(JSONObject json) {
		super(json);
		if (json != null) {
			channelId = JSONUtils.getInt(json,  "channelId", 0);
			title = JSONUtils.getString(json,  "title", "");
			url = JSONUtils.getString(json,  "url", "");
			// The JSON desc key is stored in the detail field.
			detail = JSONUtils.getString(json,  "desc", "");
			from = JSONUtils.getString(json,  "from", "");
			date = JSONUtils.getLong(json,  "createdAt", 0L);
		}
	}

	public NewsArticle() {
	}
}
