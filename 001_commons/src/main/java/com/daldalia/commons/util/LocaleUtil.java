package com.daldalia.commons.util;

import java.util.Locale;

/**
 * Country names from ISO country codes.
 */
public class LocaleUtil {

	/**
	 * Returns the English name of a country code, e.g. "CN" gives "China". null or "" gives "",
	 * and a code the JDK does not know is returned as it is.
	 */
	public static String getEnglish(String code) {
		if (code == null || code.length() == 0) {
			return "";
		}
		Locale locale = new Locale("", code);
		String name = locale.getDisplayCountry(Locale.ENGLISH);
		if (name.length() == 0 || name.equals(locale.getCountry())) {
			return code;
		}
		return name;
	}
}
