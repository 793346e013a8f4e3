/*
 * Model for one gallery entry, filled from a JSON object with a default for each field; the score
 * fields come from an optional nested scoreInfo object.
 */
package com.brinedor.read.girls;

import java.util.ArrayList;
import java.util.List;

import cn.trinea.android.common.util.JSONUtils;

import com.brinedor.read.comment.ContentInfo;

import org.json.JSONObject;

public class GirlInfo extends ContentInfo {
    private static final long serialVersionUID = -8818794694868411623L;
    public String thumbUrl;
    public List<String> photos;
    public int photoCount;
    public String content;
    public int score;
    public int scoreCount;
    public int totalScore;
    public int myScore;

    public GirlInfo() {
    }

    public GirlInfo(JSONObject jsonObject) {
        super(jsonObject);
        if (jsonObject != null) {
            thumbUrl = JSONUtils.getString(jsonObject, "pic", "");
            photos = JSONUtils.getStringList(jsonObject, "photos", new ArrayList<String>());
            photoCount = JSONUtils.getInt(jsonObject, "photoCount", 0);
            // photoCount ends up equal to photos.size() and replaces the parsed value; for
            // example, 12 in the JSON with 10 listed URLs gives 10.
            photoCount = photos.size();
            content = JSONUtils.getString(jsonObject, "content", "");
            JSONObject scoreInfo = JSONUtils.getJSONObject(jsonObject, "scoreInfo", (JSONObject) null);
            // A missing or empty scoreInfo leaves all four score fields at 0.
            if (scoreInfo != null && scoreInfo.length() > 0) {
                score = JSONUtils.getInt(scoreInfo, "average", 0);
                scoreCount = JSONUtils.getInt(scoreInfo, "person", 0);
                totalScore = JSONUtils.getInt(scoreInfo, "total", 0);
                myScore = JSONUtils.getInt(scoreInfo, "myScore", 0);
            }
        }
    }

    /**
     * Never returns null. A null json yields a default instance whose photos list is null and
     * whose counts are 0, so code that checks photos or photoCount before use skips it.
     */
    public static GirlInfo fromJson(JSONObject json) {
        GirlInfo model = null;
        if (json == null) {
            model = new GirlInfo();
        } else {
            model = new GirlInfo(json);
        }
        return model;
    }
}
