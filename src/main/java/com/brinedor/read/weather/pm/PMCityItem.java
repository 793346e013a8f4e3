/*
 * A record with public fields. getAqiColor and getLevelColor both return the same
 * AirQuality.getColor(aqi) call.
 */
package com.brinedor.read.weather.pm;

/**
 * One monitoring point of the ranking: its name and AQI; the level text and colours follow the AQI
 * level.
 */
public class PMCityItem {

	public String cityName;

	public int aqi;

	public String getLevelText() {
		return AirQuality.getStateText(aqi);
	}

	public int getAqiColor() {
		return AirQuality.getColor(aqi);
	}

	public int getLevelColor() {
		return AirQuality.getColor(aqi);
	}
}
