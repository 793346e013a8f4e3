package com.brinedor.read.news;

import org.json.JSONObject;

import cn.trinea.android.common.util.b;

/**
 * Article with channel, link and timestamp; parse returns null for null json.
 */
public class NewsArticle extends NewsItem2 {
	private static final long serialVersionUID = -7738175198588337202L;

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
			// Missing numeric fields default to 0 and strings to empty.
			channelId = b.a(json,  "channelId", 0);
			title = b.a(json,  "channelId", "");
			url = b.a(json,  "url", "");
			detail = b.a(json,  "desc", "");
			from = b.a(json,  "from", "");
			date = b.a(json,  "createdAt", 0L);
		}
	}

	public NewsArticle() {
	}
}
