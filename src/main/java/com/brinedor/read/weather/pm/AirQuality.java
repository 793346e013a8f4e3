/*
 * Holds one city's air readings and maps an AQI value to a level from 1 to 5, then maps that level
 * to a localized state text, a bar color and a background image. parse builds an instance from a
 * JSON result object and derives level and stateText from the parsed AQI. Every static helper goes
 * through getLevel, so the bands it defines decide each text, color and image choice.
 */
package com.brinedor.read.weather.pm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.brinedor.json.JsonFieldUtils;
import com.brinedor.read.comment.BaseModel;
import com.brinedor.read.R;
import com.brinedor.read.ReadApplication;
import com.brinedor.read.Utils.ImageUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class AirQuality extends BaseModel {

	public int pm25 = 0;

	public int pm10 = 0;

	public String city = "";

	public int aqi = 0;

	public float co;

	public int no2;

	public int so2;

	public int o3;

	public String time;

	public int level;

	public String stateText;

	/**
	 * Returns null only when json is null. The instance is created before any field is read, so an
	 * exception partway through still returns an object whose later fields keep their defaults.
	 */
	public static AirQuality parse(JSONObject json) {
		AirQuality airQuality = null;
		if (json != null) {
			try {
				airQuality = new AirQuality();
				airQuality.city = JsonFieldUtils.getString(json, "city");
				airQuality.pm25 = JsonFieldUtils.getInt(json, "PM2.5");
				airQuality.pm10 = JsonFieldUtils.getInt(json, "PM10");
				airQuality.aqi = JsonFieldUtils.getInt(json, "AQI");
				airQuality.co = JsonFieldUtils.getFloat(json, "CO");
				airQuality.no2 = JsonFieldUtils.getInt(json, "NO2");
				airQuality.o3 = JsonFieldUtils.getInt(json, "O3");
				airQuality.so2 = JsonFieldUtils.getInt(json, "SO2");
				// aqi is read before this line because level and stateText are both derived from
				// it.
				airQuality.level = getLevel(airQuality.aqi);
				airQuality.stateText = getStateText(airQuality.aqi);
				airQuality.time = JsonFieldUtils.getString(json, "time");				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return airQuality;
	}

	/**
	 * Bands are inclusive at the top: up to 100 is 1, 101 to 200 is 2, 201 to 300 is 3, 301 to 400
	 * is 4, and above 400 is 5. Zero and negative values fall in level 1. Example: 250 fails the
	 * first two tests and passes aqi <= 300, giving 3.
	 */
	public static int getLevel(int aqi) {
		int level = 1;
		if (aqi <= 100) {
			level = 1;
		} else if (aqi <= 200) {
			level = 2;
		} else if (aqi <= 300) {
			level = 3;
		} else if (aqi <= 400) {
			level = 4;
		} else {
			level = 5;
		}
		return level;
	}

	public static String getStateText(int aqi) {
		int level = getLevel(aqi);		
		String stateText = "";
		// The text is read from string resources through the application context, so that context
		// must already be set up.
		Context context = ReadApplication.getAppContext();
		switch (level) {
		case 1:			
			stateText = context.getResources().getString(R.string.air_state_1);
			break;
		case 2:
			stateText = context.getResources().getString(R.string.air_state_2);
			break;
		case 3:
			stateText = context.getResources().getString(R.string.air_state_3);
			break;
		case 4:
			stateText = context.getResources().getString(R.string.air_state_4);
			break;
		case 5:
			stateText = context.getResources().getString(R.string.air_state_5);
			break;
		}
		return stateText;
	}
	
    /**
     * Built on the first getColor call and kept for the life of the process; index level - 1 holds
     * that level's color.
     */
    private static ArrayList<Integer> colors = null;
	
	public static int getColor(int aqi) {
		
		if(colors == null) {
			colors = new ArrayList<Integer>(5);
			colors.add(Color.rgb(0x0b, 0xbf, 0x22));
			colors.add(Color.rgb(0xed, 0xbd, 0x17));
			colors.add(Color.rgb(0xef, 0x8b, 0x09));
			colors.add(Color.rgb(0xea, 0x4c, 0x3c));
			colors.add(Color.rgb(0xcb, 0x23, 0x43));
		}
		
		int color = 0;
		int level = getLevel(aqi);
		// A level outside 1..5 yields 0. Example: aqi 350 gives level 4 and reads colors.get(3).
		if (level <= 5 && level >= 1)
			color = colors.get(level-1);
		return color;
	}

	/**
	 * Levels share images: 1 uses pm_100, 2 and 3 use pm_300, and 4 and 5 use pm_500. Example: aqi
	 * 150 gives level 2 and loads pm25/pm_300.jpg.
	 */
	public static Bitmap getBackgroundImage(int aqi) {
		int level = getLevel(aqi);
		String image_name;		
		if(level <= 1)
			image_name = "pm_100";
		else if(level <= 3)
			image_name = "pm_300";
		else 
			image_name = "pm_500";
		String path = String.format("pm25/%s.jpg", image_name);
		Bitmap bgBitmap = null;
		bgBitmap = ImageUtils.loadBitmap(path);
		return bgBitmap;
	}
}
