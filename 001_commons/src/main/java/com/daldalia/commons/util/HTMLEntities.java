package com.daldalia.commons.util;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Decoding of HTML entities.
 */
public class HTMLEntities {

	/**
	 * Replaces HTML entities such as "&amp;lt;" or "&amp;#20013;" with the characters they stand
	 * for. null gives null.
	 */
	public static String unhtmlentities(String str) {
		// Named and numeric entities both decode. Unknown entities stay as written.
		return StringEscapeUtils.unescapeHtml(str);
	}
}
