/*
 * Turns millisecond timestamps into text with three shared formatters that all write through one
 * reused Date. formatDateTime and formatTime use the default time zone, while formatCountDown
 * treats the value as a duration and prints hours, minutes, seconds and milliseconds.
 */
package com.prirovia.duobao.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtil {

	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Time of day with milliseconds after a space, for example "14:05:09 123".
	 */
	private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss SSS");
	/**
	 * Holds no hour field; formatCountDown works the hours out on its own and puts them in front.
	 */
	private static final SimpleDateFormat offsetFormat = new SimpleDateFormat(":mm:ss SSS");
	/**
	 * One Date is reset for each call instead of making a new one.
	 */
	private static final Date sharedDate = new java.util.Date();

	static {
		// formatCountDown formats a duration, so its minutes must not move with the zone's offset.
		offsetFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
	}
	
	public static final String formatDateTime(long time) {
		sharedDate.setTime(time);
		return dateFormat.format(sharedDate);
	}
	
	public static final String formatTime(long time) {
		sharedDate.setTime(time);
		return timeFormat.format(sharedDate);
	}
	
	/**
	 * Example: 3723456 ms gives hours 3723456 / 1000 / 3600 = 1, printed "01", and ":02:03 456"
	 * from the UTC formatter, so "01:02:03 456".
	 */
	public static final String formatCountDown(long time) {
		sharedDate.setTime(time);
		String minutesAndBelow = offsetFormat.format(sharedDate);
		// Hours are capped at 99 so the field stays two digits; the minutes still come from the
		// real value.
		String hours = String.format("%02d", Math.min(99, (int)(time / 1000 / 3600)));
		return hours + minutesAndBelow;
	}
}
