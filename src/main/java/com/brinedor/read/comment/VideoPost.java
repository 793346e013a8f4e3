/*
 * Holds the preview picture and video addresses of a video attachment, parsed from pic and
 * video_url.
 */
package com.brinedor.read.comment;

import org.json.JSONObject;

import cn.trinea.android.common.util.JSONUtils;

public class VideoPost extends BaseModel {
    private static final long serialVersionUID = 7808371434786564243L;

    public String photoURL;
    public String videoURL;

    public VideoPost() {
    }

    public VideoPost(JSONObject jsonObject) {
        super(jsonObject);
        if (jsonObject == null)
            return;

        this.photoURL = JSONUtils.getString(jsonObject, "pic", "");
        this.videoURL = JSONUtils.getString(jsonObject, "video_url", "");
    }

    /**
     * Null input gives null, not an empty object. Missing keys give empty strings rather than
     * null.
     */
    public static VideoPost fromJson(JSONObject json) {
        if (json == null)
            return null;
        return new VideoPost(json);
    }
}
