/*
 * Holds one forecast day as strings and turns its date into a relative day label for the day list.
 */
package com.brinedor.read.weather;

import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DayWeatherInfo {
	public String week;
	public String date;
	public String weather;
	public String tempHigh;
	public String tempLow;
	public String remark;
	public String wind;

	/**
	 * Builds today, tomorrow and the day after as yyyyMMdd strings from the device clock and
	 * compares date with them, ignoring case. A date two days ahead yields the day-after label
	 * with week in parentheses, and any other date returns week alone. date must be non-null and
	 * in yyyyMMdd form to match.
	 */
	public String getDayLabel() {
		GregorianCalendar cal = new GregorianCalendar();
		String todayStr = DateFormat.format("yyyyMMdd", cal.getTime()).toString();
		cal.add(Calendar.DATE, 1);
		String tomorrowStr = DateFormat.format("yyyyMMdd", cal.getTime()).toString();
		cal.add(Calendar.DATE, 1);
		String afterTomorrowStr = DateFormat.format("yyyyMMdd", cal.getTime()).toString();

		String result;
		if (date.equalsIgnoreCase(todayStr)) {
			result = String.format("今天 (%s)", week);
		} else if (date.equalsIgnoreCase(tomorrowStr)) {
			result = String.format("明天 (%s)", week);
		} else if (date.equalsIgnoreCase(afterTomorrowStr)) {
			result = String.format("后天 (%s)", week);
		} else {
			result = week;
		}
		return result;
	}
}
