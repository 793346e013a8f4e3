/*
 * Reuses Channel's JSON parsing under its own type; fromJson returns null for a null object
 * instead of calling the constructor.
 */
package com.brinedor.read.news.subscription;

import org.json.JSONObject;

/**
 * A top-level subscription category; its channelId is the parentId of its sub-channels.
 */
public class TopChannel extends Channel {
    private static final long serialVersionUID = 2281624013467015316L;

    public TopChannel(JSONObject object) {
        super(object);
    }

    public static TopChannel fromJson(JSONObject object) {
        return object == null ? null : new TopChannel(object);
    }
}
