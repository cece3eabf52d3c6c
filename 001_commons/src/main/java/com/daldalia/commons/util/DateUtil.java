package com.daldalia.commons.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting. An instance holds the moment it was created, and its getters format that
 * moment; the static members format and parse given values.
 */
public class DateUtil {
	private static final String DATE = "yyyy-MM-dd";
	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
	/** Input forms accepted by formatDateTime(String), tried in this order. */
	private static final String[] INPUT_DATE_TIMES = { "yyyy-M-d H:m:s", "yyyy/M/d H:m:s", "yyyyMMddHHmmss" };

	private final Date now;

	/**
	 * All getters of one instance format this same moment, so date and time parts agree.
	 */
	public DateUtil() {
		now = new Date();
	}

	/** yyyy-MM-dd */
	public String getDate() {
		return format(now, DATE);
	}

	/** yyyy-MM-dd HH:mm:ss */
	public String getDateTime() {
		return format(now, DATE_TIME);
	}

	/** yyyyMMddHHmmss */
	public String getTime2() {
		return format(now, "yyyyMMddHHmmss");
	}

	/** yyyyMMddHHmmssSSS, digits only, for file names */
	public String getTime4() {
		return format(now, "yyyyMMddHHmmssSSS");
	}

	/**
	 * Parses "yyyy-MM-dd HH:mm:ss". Invalid input throws IllegalArgumentException.
	 */
	public static Date parseDateTime(String str) {
		try {
			// New formatter per call, since SimpleDateFormat is not thread-safe. Parsing is
			// lenient, so "2010-13-01 00:00:00" rolls over to January 2011 instead of failing.
			return new SimpleDateFormat(DATE_TIME).parse(str);
		} catch (ParseException e) {
			throw new IllegalArgumentException("Not a date time: " + str, e);
		}
	}

	/**
	 * Formats as "yyyy-MM-dd HH:mm:ss" in the given locale; null gives "".
	 */
	public static String formatDateTime(Date date, Locale locale) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(DATE_TIME, locale).format(date);
	}

	/**
	 * Reformats a date time such as "2010-5-3 9:05:06", "2010/5/3 9:05:06" or "20100503090506" as
	 * "yyyy-MM-dd HH:mm:ss". Input in none of these forms is returned unchanged.
	 */
	public static String formatDateTime(String str) {
		if (str == null) {
			return null;
		}
		for (String pattern : INPUT_DATE_TIMES) {
			SimpleDateFormat in = new SimpleDateFormat(pattern);
			// Strict, so "2010-13-40 1:2:3" moves on to the next form instead of rolling over.
			in.setLenient(false);
			try {
				// Only the trimmed text is parsed. Input that matches no form comes back
				// untrimmed.
				return format(in.parse(str.trim()), DATE_TIME);
			} catch (ParseException e) {
				// try the next form
			}
		}
		return str;
	}

	/**
	 * Keeps the date part of a date time, e.g. "2010-05-03 12:00:00.0" gives "2010-05-03". null
	 * or blank gives "".
	 */
	public static String formatDate(String str) {
		if (StringUtil.isBlank(str)) {
			return "";
		}
		str = str.trim();
		int space = str.indexOf(' ');
		// Text without a space, such as "2010-05-03", is returned whole.
		return space > 0 ? str.substring(0, space) : str;
	}

	/**
	 * Whole years from a "yyyy-MM-dd" date until today. Empty, unparseable or future dates give 0.
	 */
	public static int getJoinYear(String date) {
		if (StringUtil.isBlank(date)) {
			return 0;
		}
		Calendar start = Calendar.getInstance();
		try {
			SimpleDateFormat in = new SimpleDateFormat(DATE);
			in.setLenient(false);
			// Strict, so "2010-02-30" counts as unparseable and gives 0.
			start.setTime(in.parse(date.trim()));
		} catch (ParseException e) {
			return 0;
		}
		Calendar today = Calendar.getInstance();
		// Example: start 2010-05-03, today 2015-05-02. 2015 - 2010 = 5, but 2015-05-03 is after
		// today, so 4.
		int years = today.get(Calendar.YEAR) - start.get(Calendar.YEAR);
		start.add(Calendar.YEAR, years);
		if (start.after(today)) {
			years--;
		}
		// A future start gives a negative count, clamped to 0.
		return years > 0 ? years : 0;
	}

	private static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
