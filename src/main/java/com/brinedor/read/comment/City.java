/*
 * Holds one city's numeric id and name, built from a JSON object and Serializable for standard
 * Java serialization.
 */
package com.brinedor.read.comment;

import java.io.Serializable;

import org.json.JSONObject;

import cn.trinea.android.common.util.JSONUtils;

public class City implements Serializable {
    private static final long serialVersionUID = 9185067048612522537L;
    public int cityID;
    public String cityName;

    /**
     * A null json yields a City with id 0 and a null name. A json lacking a key gets 0 or an empty
     * string.
     */
    public static City fromJson(JSONObject json) {
        City city = null;
        if (json != null) {
            city = new City();
            city.cityID = JSONUtils.getInt(json, "id", 0);
            city.cityName = JSONUtils.getString(json, "name", "");
        } else {
            city = new City();
        }
        return city;
    }
}
