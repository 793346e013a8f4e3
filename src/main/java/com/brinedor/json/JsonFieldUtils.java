/*
 * Lenient JSON readers. Each returns a default ("", null, 0 or 0f) when the object is null, the
 * field is empty, the key is absent, or the read throws.
 */
package com.brinedor.json;

import org.json.JSONObject;

public class JsonFieldUtils {
    public static String getString(final JSONObject json, final String field) {
        String ret = "";
        try {
            // A null field makes equals throw inside the try block, so the caller gets the default
            // value instead of an exception.
            if (json == null || field.equals("")) {
                return ret;
            }
            if (json.has(field)) {
                ret = json.getString(field);
            }
        }
        catch (Exception e) {
            return ret;
        }
        return ret;
    }

    public static JSONObject getJsonObject(final JSONObject json, final String field) {
        JSONObject ret = null;
        try {
            if (json != null && !field.equals("")) {
                if (json.has(field)) {
                    ret = json.getJSONObject(field);
                }
            }
        } catch (final Exception e) {

        }
        return ret;
    }

    public static int getInt(final JSONObject json, final String field) {
        int ret = 0;
        try {
            if (json != null && !field.equals("")) {
                if (json.has(field)) {
                    // If the value cannot be read as an int, getInt throws and the method returns
                    // 0.
                    ret = json.getInt(field);
                }
            }
        }
        catch (Exception e) {
            return ret;
        }
        return ret;
    }

    public static float getFloat(final JSONObject json, final String field) {
        float ret = 0.0f;
        try {
            if (json != null && !field.equals("")) {
                if (json.has(field)) {
                    // A double is read and then narrowed to float, so precision beyond float is
                    // lost.
                    ret = (float)json.getDouble(field);
                }
            }
        }
        catch (Exception e) {
        }
        return ret;
    }

}
