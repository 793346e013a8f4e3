/*
 * A photo URL with the tags placed on it, built from JSON by parsing each entry of the "list"
 * array as a PhotoTag.
 */
package com.brinedor.read.comment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaggedPhoto extends BaseModel {
	private static final long serialVersionUID = 3460188424058517574L;
	public String photoURL;
    public ArrayList<PhotoTag> tags;
    
    public TaggedPhoto(){
    	
    }

    public TaggedPhoto(JSONObject json) {
        super(json);
        if (json != null) {
            this.photoURL = cn.trinea.android.common.util.JSONUtils.getString(json, "pic", "");
            // tags stays null, not empty, when "list" is absent or has no entries, so readers have
            // to check for null.
            JSONArray tagArray = cn.trinea.android.common.util.JSONUtils.getJSONArray(json, "list", (JSONArray) null);
            if ((tagArray != null) && (tagArray.length() > 0)) {
                ArrayList tagList = new ArrayList();
                for (int i = 0; ; i++) {
                    if (i >= tagArray.length())  break;
                    // Entries that are not JSON objects are skipped rather than failing the whole
                    // photo.
                    JSONObject tagJson = tagArray.optJSONObject(i);
                    if (tagJson != null) {
                        PhotoTag tag = PhotoTag.parse(tagJson);
                        if (tag != null) {
                            tagList.add(tag);
                        }
                    }
                }
                this.tags = tagList;
            }
        }

    }

    /**
     * Null input gives null.
     */
    public static TaggedPhoto parse(JSONObject json) {
        TaggedPhoto obj = null;
        if (json != null) {
            obj = new TaggedPhoto(json);
        }
        return obj;
    }
}
