/*
 * Static text-conversion helpers: escaping and unescaping of HTML, XHTML and XML special
 * characters through precompiled patterns, URL and Base64 coding, MD5 hex digests, a reversible
 * per-character shift wrapped in Base64 (the X2 pair) and DES through one shared instance. Apart
 * from that DES instance, the methods keep no state between calls. Each encode method has a
 * matching decode method, and the XHTML and XML forms differ only in the entity used for the
 * single quote.
 */
package com.daldalia.commons.util;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.regex.Pattern;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Coder {

	private static Log log = LogFactory.getLog(Coder.class);

	public static final String XHTML_BREAK = "<br/>";

	public static final String XHTML_SPACE = "&nbsp;";

	public static final String XHTML_LESS_THAN = "&lt;";

	public static final String XHTML_GREATER_THAN = "&gt;";

	public static final String XHTML_DOUBLE_QUOTE = "&quot;";

	public static final String XHTML_AMPERSAND = "&amp;";

	public static final String HTML_SINGLE_QUOTE = "&#039;";

	public static final String XML_SINGLE_QUOTE = "&apos;";

	/**
	 * One DES instance built from a fixed string at class load, used by both encodeDES and
	 * decodeDES.
	 */
	private static final DES DES = new DES("Supplier");

	private static final Pattern REGEXP_XHTML_AMPERSAND = Pattern.compile("&", Pattern.CASE_INSENSITIVE);

	private static final Pattern REGEXP_XHTML_LESS_THAN = Pattern.compile("\\<", Pattern.CASE_INSENSITIVE);

	private static final Pattern REGEXP_XHTML_GREATER_THAN = Pattern.compile("\\>", Pattern.CASE_INSENSITIVE);

	private static final Pattern REGEXP_XHTML_DOUBLE_QUOTE = Pattern.compile("\"", Pattern.CASE_INSENSITIVE);

	private static final Pattern REGEXP_XHTML_SINGLE_QUOTE = Pattern.compile("'", Pattern.CASE_INSENSITIVE);

	/**
	 * These match the entity strings themselves, for decoding.
	 */
	private static final Pattern REGEXP_AMPERSAND = Pattern.compile(XHTML_AMPERSAND, Pattern.CASE_INSENSITIVE);

	private static final Pattern REGEXP_LESS_THAN = Pattern.compile(XHTML_LESS_THAN, Pattern.CASE_INSENSITIVE);

	private static final Pattern REGEXP_GREATER_THAN = Pattern.compile(XHTML_GREATER_THAN, Pattern.CASE_INSENSITIVE);

	private static final Pattern REGEXP_DOUBLE_QUOTE = Pattern.compile(XHTML_DOUBLE_QUOTE, Pattern.CASE_INSENSITIVE);

	private static final Pattern REGEXP_HTML_SINGLE_QUOTE = Pattern.compile(HTML_SINGLE_QUOTE, Pattern.CASE_INSENSITIVE);

	private static final Pattern REGEXP_XML_SINGLE_QUOTE = Pattern.compile(XML_SINGLE_QUOTE, Pattern.CASE_INSENSITIVE);

	public static String encodeHTML(String text) {
		// Escapes only angle brackets; ampersands and quotes are left unchanged.
		text = StringUtil.replaceAll(text, REGEXP_XHTML_LESS_THAN, XHTML_LESS_THAN);
		text = StringUtil.replaceAll(text, REGEXP_XHTML_GREATER_THAN, XHTML_GREATER_THAN);
		return text;
	}

	public static String encodeXHTML(String text) {
		if (StringUtil.isBlank(text)) {
			return "";
		}
		// The ampersand is escaped first so the entities produced by later steps are not escaped a
		// second time.
		text = StringUtil.replaceAll(text, REGEXP_XHTML_AMPERSAND, XHTML_AMPERSAND);
		text = StringUtil.replaceAll(text, REGEXP_XHTML_LESS_THAN, XHTML_LESS_THAN);
		text = StringUtil.replaceAll(text, REGEXP_XHTML_GREATER_THAN, XHTML_GREATER_THAN);
		text = StringUtil.replaceAll(text, REGEXP_XHTML_DOUBLE_QUOTE, XHTML_DOUBLE_QUOTE);
		text = StringUtil.replaceAll(text, REGEXP_XHTML_SINGLE_QUOTE, HTML_SINGLE_QUOTE);
		return text;
	}

	public static String decodeXHTML(String text) {
		if (StringUtil.isBlank(text)) {
			return "";
		}
		text = StringUtil.replaceAll(text, REGEXP_LESS_THAN, "<");
		text = StringUtil.replaceAll(text, REGEXP_GREATER_THAN, ">");
		text = StringUtil.replaceAll(text, REGEXP_DOUBLE_QUOTE, "\"");
		text = StringUtil.replaceAll(text, REGEXP_HTML_SINGLE_QUOTE, "'");
		// The ampersand is decoded last, so "&amp;lt;" becomes "&lt;" and not "<".
		text = StringUtil.replaceAll(text, REGEXP_AMPERSAND, "&");
		return text;
	}

	public static String encodeXML(String text) {
		// Same order as encodeXHTML, but without the blank check and with &apos; for the single
		// quote.
		text = StringUtil.replaceAll(text, REGEXP_XHTML_AMPERSAND, XHTML_AMPERSAND);
		text = StringUtil.replaceAll(text, REGEXP_XHTML_LESS_THAN, XHTML_LESS_THAN);
		text = StringUtil.replaceAll(text, REGEXP_XHTML_GREATER_THAN, XHTML_GREATER_THAN);
		text = StringUtil.replaceAll(text, REGEXP_XHTML_DOUBLE_QUOTE, XHTML_DOUBLE_QUOTE);
		text = StringUtil.replaceAll(text, REGEXP_XHTML_SINGLE_QUOTE, XML_SINGLE_QUOTE);
		return text;
	}

	public static String decodeXML(String text) {
		text = StringUtil.replaceAll(text, REGEXP_LESS_THAN, "<");
		text = StringUtil.replaceAll(text, REGEXP_GREATER_THAN, ">");
		text = StringUtil.replaceAll(text, REGEXP_DOUBLE_QUOTE, "\"");
		text = StringUtil.replaceAll(text, REGEXP_XML_SINGLE_QUOTE, "'");
		text = StringUtil.replaceAll(text, REGEXP_AMPERSAND, "&");
		return text;
	}

	public static String encodeUTF8(String text) {
		try {
			// Reads the string's ISO-8859-1 bytes back as UTF-8, turning UTF-8 text that was
			// decoded as Latin-1 back into the right characters; on failure the input is returned
			// unchanged.
			return new String(text.getBytes("ISO-8859-1"), "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}

	public static String encodeURL(String url) {
		try {
			// On failure the stack trace is printed and the input is returned as is; decodeURL
			// does the same.
			return URLEncoder.encode(url, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return url;
		}
	}

	public static String decodeURL(String url) {
		try {
			return URLDecoder.decode(url, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return url;
		}
	}

	public static String encodeBase64(String text) {
		// String.getBytes and new String use the platform default charset on both sides.
		return new String(Base64.encodeBase64(text.getBytes()));
	}

	public static String decodeBase64(String text) {
		return new String(Base64.decodeBase64(text.getBytes()));
	}

	public static String md5(String text) {
		return DigestUtils.md5Hex(text);
	}

	public static String encodeX2(String text) {

		char[] chars = text.toCharArray();
		StringBuilder result = new StringBuilder(chars.length);

		for (int i = 0; i < chars.length; i++) {
			char ch = chars[i];
			// Each char is cast to byte, keeping its low 8 bits sign-extended, then even positions
			// get +1 and odd positions -1, e.g. "ab" (97, 98) becomes "ba" (98, 97) before Base64
			// encoding.
			int asc2 = (byte) ch;

			if (i % 2 == 0) {
				asc2 += 1;
			} else {
				asc2 -= 1;
			}

			result.append((char) asc2);
		}

		log.debug("encodeX2:" + result.toString());
		return encodeBase64(result.toString());
	}

	public static String decodeX2(String text) {
		// Empty or null input gives an empty string.
		if (StringUtil.isEmpty(text)) {
			return "";
		}

		String decode = decodeBase64(text);
		log.debug("decodeX2:" + decode);

		try {
			char[] chars = decode.toCharArray();
			StringBuilder result = new StringBuilder(chars.length);

			for (int i = 0; i < chars.length; i++) {
				char ch = chars[i];
				int asc2 = (byte) ch;

				// Reverses encodeX2: even positions -1, odd positions +1, so "ba" goes back to
				// "ab".
				if (i % 2 == 0) {
					asc2 -= 1;
				} else {
					asc2 += 1;
				}

				result.append((char) asc2);
			}
			return result.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String encodeDES(String text) {
		// Null gives an empty string rather than an exception.
		if (text == null) {
			return "";
		}
		return DES.getEncString(text);
	}

	public static String decodeDES(String text) {
		try {
			// Any decryption failure is swallowed and the input comes back unchanged, so callers
			// cannot tell a failed decrypt from plain text.
			text = DES.getDesString(text);
		} catch (Exception e) {
		}
		return text;
	}

}
