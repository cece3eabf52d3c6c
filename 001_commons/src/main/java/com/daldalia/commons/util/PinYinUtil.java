package com.daldalia.commons.util;

import java.util.LinkedHashSet;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Pinyin initials, based on pinyin4j.
 */
public class PinYinUtil {

	/**
	 * Returns the lower-case initial of the first character. For a Chinese character with several
	 * readings, the distinct initials are joined by ",", e.g. "重" gives "z,c". null or "" gives "".
	 */
	public static String getFirstPinYin(String str) {
		if (StringUtil.isEmpty(str)) {
			return "";
		}
		char first = str.charAt(0);
		// null for a character with no Chinese reading.
		String[] readings = PinyinHelper.toHanyuPinyinStringArray(first);
		if (readings == null || readings.length == 0) {
			// e.g. "Apple" gives "a". Digits and symbols come back as they are.
			return String.valueOf(Character.toLowerCase(first));
		}
		// LinkedHashSet drops repeated initials and keeps the reading order.
		Set<Character> initials = new LinkedHashSet<Character>();
		for (String reading : readings) {
			if (reading.length() > 0) {
				initials.add(Character.toLowerCase(reading.charAt(0)));
			}
		}
		return StringUtil.join(initials, ",");
	}
}
