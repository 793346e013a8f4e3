/*
 * Holds one hourly forecast keyed by a yyyyMMddHHmmss timestamp and formats it for display.
 * getTimeLabel, isToday and isValid all go through parseDate, which returns null instead of
 * throwing when the text does not parse.
 */
package com.brinedor.read.weather;

import android.annotation.SuppressLint;
import android.text.format.DateFormat;

import com.brinedor.read.Utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class HourWeatherInfo {
	public String time;
	public String weather;
	public String temperature; // 摄氏度
	private String tag = "WeatherHourInfo";

	public HourWeatherInfo() {

	}

	public String getTemperatureText() {
		return temperature + "°";
	}

	/**
	 * Formats the hour with the Chinese-locale AM/PM marker and hour number (pattern ah点). When
	 * the hour is not on today's date, a second line adds the month and a two-digit day in
	 * parentheses. A null, empty or unparseable time gives an empty string.
	 */
	public String getTimeLabel() {
		// time 格式为 yyyyMMddHHmmss
		if (time != null && time.length() > 0) {
			Date date = parseDate(time, "yyyyMMddHHmmss");
			if (date != null) {
				String dateStr = DateUtils.format(date, "yyyyMMdd");
				String todayStr = DateFormat.format("yyyyMMdd", new GregorianCalendar().getTime()).toString();
				String result1 = "";

				SimpleDateFormat format1 = new SimpleDateFormat("ah点", Locale.CHINESE);
				result1 = format1.format(date);

				SimpleDateFormat format = new SimpleDateFormat("M.dd", Locale.CHINESE);
				String result2 = format.format(date);
				if (dateStr.equalsIgnoreCase(todayStr)) {
					return result1;
				} else {
					return result1 + "\n" + "(" + result2 + ")";
				}
			}
		}
		return "";
	}

	/**
	 * Compares the parsed date with today's yyyyMMdd string, so time must be set and parseable
	 * before calling.
	 */
	public boolean isToday() {
		String todayStr = DateFormat.format("yyyyMMdd", new GregorianCalendar().getTime()).toString();
		Date date = parseDate(time, "yyyyMMddHHmmss");
		String dateStr = DateUtils.format(date, "yyyyMMdd");
		return dateStr.equalsIgnoreCase(todayStr);
	}

	/**
	 * An hour can be shown when its time parses and it has a condition and a temperature.
	 */
	public boolean isValid() {
		return parseDate(time, "yyyyMMddHHmmss") != null && weather != null && weather.length() > 0
				&& temperature != null && temperature.length() > 0;
	}

	@SuppressLint("SimpleDateFormat")
	public Date parseDate(String text, String format) {
		if (text != null && format != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			Date date = null;
			try {
				date = sdf.parse(text);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (date != null) {
				return date;
			}
		}
		return null;
	}

}
