/*
 * Serializable author record built from a feed JSON object. It takes the name, icon and source
 * from the authorName, authorIcon and from keys, and each defaults to an empty string.
 */
package com.brinedor.read.news;

import java.io.Serializable;

import org.json.JSONObject;

import cn.trinea.android.common.util.JSONUtils;

public class FeedUser implements Serializable {
	private static final long serialVersionUID = -5513992379399706669L;
	public String userName;
    public String userHead;
    public String weiboFrom;

    /**
     * Returns null for null input, whereas calling the constructor with null leaves all three
     * fields null.
     */
    public static FeedUser parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new FeedUser(json);
    }

    public FeedUser(JSONObject json) {
        if (json != null) {
            userName = JSONUtils.getString(json,  "authorName", "");
            userHead = JSONUtils.getString(json,  "authorIcon", "");

            weiboFrom = JSONUtils.getString(json,  "from", "");
        }
    }
}
