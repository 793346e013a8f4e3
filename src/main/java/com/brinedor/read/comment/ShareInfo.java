/*
 * Share text, link and picture list read from JSON. The strings default to "" and the picture list
 * to null when their keys are absent.
 */
package com.brinedor.read.comment;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class ShareInfo implements Serializable {

	private static final long serialVersionUID = 757146917129002186L;
	public  String shareTitle;
	public  String shareDesc;
	public  String shareUrl;
	public  List<String> sharePics;

    public ShareInfo() {
    	
    }


    public ShareInfo(JSONObject json) {
        if (json != null) {
            this.shareTitle = cn.trinea.android.common.util.JSONUtils.getString(json, "title", "");
            this.shareDesc = cn.trinea.android.common.util.JSONUtils.getString(json, "desc", "");
            this.shareUrl = cn.trinea.android.common.util.JSONUtils.getString(json, "url", "");
            this.sharePics = cn.trinea.android.common.util.JSONUtils.getStringList(json, "pics", (List) null);
        }
    }

    /**
     * Unlike the other parse methods here, null input yields an empty ShareInfo with all fields
     * null, never null itself.
     */
    public static ShareInfo parse(JSONObject json) {
        ShareInfo obj;
        if (json != null) {
            obj = new ShareInfo(json);
        } else {
            obj = new ShareInfo();
        }
        return obj;
    }
}
