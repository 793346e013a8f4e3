/*
 * Holds one category's numeric id, name and icon string, and builds an instance from a JSON
 * object. The class is Serializable, so instances can go through standard Java serialization.
 */
package com.brinedor.read.comment;

import java.io.Serializable;

import org.json.JSONObject;

import cn.trinea.android.common.util.JSONUtils;

public class Category implements Serializable {
    private static final long serialVersionUID = -6681202535015457741L;
    public int cateID;
    public String cateName;
    public String cateIcon;

    /**
     * A null json still returns a non-null Category, with id 0 and null strings. A present json
     * with missing keys instead gets 0 and empty strings.
     */
    public static Category fromJson(JSONObject json) {
        Category cat = null;
        if (json != null) {
            cat = new Category();
            cat.cateID = JSONUtils.getInt(json, "id", 0);
            cat.cateName = JSONUtils.getString(json, "name", "");
            cat.cateIcon = JSONUtils.getString(json, "icon", "");
        } else {
            cat = new Category();
        }
        return cat;
    }
}
