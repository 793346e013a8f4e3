/*
 * A titled point on a photo with a numeric type and an x/y position, read from JSON and
 * serializable.
 */
package com.brinedor.read.comment;

import java.io.Serializable;

import org.json.JSONObject;

public class PhotoTag implements Serializable {
	private static final long serialVersionUID = -407766742821597994L;
	public String title;
    public int type;
    public double x;
    public double y;
    public String skin;

    public PhotoTag() {
    	
    }

    /**
     * Missing keys fall back to a null title, type 0 and position 0,0. skin is not read from the
     * JSON.
     */
    public PhotoTag(JSONObject json) {
        if (json != null) {
            this.title = cn.trinea.android.common.util.JSONUtils.getString(json, "title", (String) null);
            this.type = cn.trinea.android.common.util.JSONUtils.getInt(json, "type", 0);
            this.x = cn.trinea.android.common.util.JSONUtils.getDouble(json, "x", 0.0D);
            this.y = cn.trinea.android.common.util.JSONUtils.getDouble(json, "y", 0.0D);
        }
    }

    /**
     * Null input gives null.
     */
    public static PhotoTag parse(JSONObject json) {
        PhotoTag obj = null;
        if (json != null) {
            obj = new PhotoTag(json);
        }
        return obj;
    }
}
