/*
 * Model for a photo entry whose URL is the first string in the JSON "pics" array.
 */
package com.brinedor.read.comment;

import java.util.List;

import org.json.JSONObject;

public class PhotoItem extends BaseModel {
	private static final long serialVersionUID = -8959519032729864360L;
	public String photoURL;
    
    public PhotoItem (){
    }

    public PhotoItem(JSONObject mdl) {
        super(mdl);
        if (mdl != null) {
            // photoURL stays null when "pics" is absent or empty, while a null first entry becomes
            // an empty string.
            List pics = cn.trinea.android.common.util.JSONUtils.getStringList(mdl, "pics", (List) null);
            if ((pics != null) && (pics.size() > 0)) {
                String header = (String) pics.get(0);
                photoURL = (header == null ? "" : header);
            }

        }
    }

    /**
     * Returns null for null input rather than an empty item.
     */
    public static PhotoItem parse(JSONObject json) {
        PhotoItem obj = null;
        if (json != null) {
            obj = new PhotoItem(json);
        }
        return obj;
    }
}
