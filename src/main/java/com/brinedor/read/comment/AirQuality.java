/*
 * Holds one air-quality reading parsed from JSON and maps its AQI to a level, a localized state
 * text and a display color. parse fills the pollutant fields and then derives level and stateText
 * from aqi, so those two match aqi only as it was at parse time. getStateText and getColor both go
 * through getLevel, so the five AQI bands are defined in one place.
 */
package com.brinedor.read.comment;

import android.content.Context;
import android.graphics.Color;

import com.brinedor.json.JsonFieldUtils;
import com.brinedor.base.BaseEntity;
import com.brinedor.read.R;
import com.brinedor.read.ReadApplication;

import java.util.ArrayList;

import org.json.JSONObject;

public class AirQuality extends BaseEntity {
    public String city;
    public int pm25;
    public int pm10;
    public int aqi;
    public float co;
    public int no2;
    public int o3;
    public int so2;
    public String time;
    public int level;
    public String stateText;

    /**
     * The other numeric fields default to 0 and time and stateText to null.
     */
    public AirQuality() {
        pm25 = 0;
        pm10 = 0;
        city = "";
        aqi = 0;
    }

    public static AirQuality parse(JSONObject json) {
        AirQuality obj = null;
        if (json != null) {
            // On an exception the partly filled object is still returned, and every field after
            // the failing key keeps its default.
            try {
                obj = new AirQuality();
                obj.city = JsonFieldUtils.getString(json, "city");
                obj.pm25 = JsonFieldUtils.getInt(json, "PM2.5");
                obj.pm10 = JsonFieldUtils.getInt(json, "PM10");
                obj.aqi = JsonFieldUtils.getInt(json, "AQI");
                obj.co = JsonFieldUtils.getFloat(json, "CO");
                obj.no2 = JsonFieldUtils.getInt(json, "NO2");
                obj.o3 = JsonFieldUtils.getInt(json, "O3");
                obj.so2 = JsonFieldUtils.getInt(json, "SO2");
                obj.level = getLevel(obj.aqi);
                obj.stateText = getStateText(obj.aqi);
                obj.time = JsonFieldUtils.getString(json, "time");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    // Maps an AQI value to a level from 1 (best) to 5 (worst)
    public static int getLevel(int aqi) {
        int i = 1;
        // Each band includes its upper bound: 100 gives 1, 101 gives 2 and 350 gives 4. Anything
        // above 400, however large, gives 5, and zero or negative values give 1.
        if (aqi <= 100) {
            i = 1;
        } else if (aqi <= 200) {
            i = 2;
        } else if (aqi <= 300) {
            i = 3;
        } else if (aqi <= 400) {
            i = 4;
        } else {
            i = 5;
        }
        return i;
    }

    public static String getStateText(int aqi) {
        int level = getLevel(aqi);
        // Strings come from the app resources, so the application context must already be set.
        Context context = ReadApplication.getAppContext();
        // getLevel only returns 1 to 5, so the switch always assigns its own value.
        int resId = R.string.air_state_1;
        switch (level) {
            case 1:
                resId = R.string.air_state_1;
                break;
            case 2:
                resId = R.string.air_state_2;
                break;
            case 3:
                resId = R.string.air_state_3;
                break;
            case 4:
                resId = R.string.air_state_4;
                break;
            case 5:
                resId = R.string.air_state_5;
                break;
        }
        return context.getResources().getString(resId);
    }

    /**
     * Built on the first call to getColor, with one color per level in level order.
     */
    private static ArrayList<Integer> colors = null;

    public static int getColor(int aqi) {
        if (colors == null) {
            colors = new ArrayList(5);
            colors.add(Integer.valueOf(Color.rgb(11, 191, 34)));
            colors.add(Integer.valueOf(Color.rgb(237, 189, 23)));
            colors.add(Integer.valueOf(Color.rgb(239, 139, 9)));
            colors.add(Integer.valueOf(Color.rgb(234, 76, 60)));
            colors.add(Integer.valueOf(Color.rgb(203, 35, 67)));
        }
        int color = 0;
        int level = getLevel(aqi);
        // getLevel keeps level in 1..5, so this only guards the list index below. For example, aqi
        // 250 gives level 3 and index 2.
        if ((level > 5) || (level < 1)) return color;
        color = ((Integer) colors.get(level - 1)).intValue();
        return color;
    }
}
