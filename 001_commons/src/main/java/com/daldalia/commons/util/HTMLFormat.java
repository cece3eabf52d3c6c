/*
 * Highlights keywords in text by wrapping each case-insensitive match in a span with a given CSS
 * class. The constructor compiles the keyword into regex patterns, either one for the whole phrase
 * or one for each word longer than one character. format then applies the patterns in order. The
 * keyword goes into the regex unescaped, so regex metacharacters in it act as regex syntax.
 */
package com.daldalia.commons.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 将文字转换成HTML格式，如关键字变色
 * 
 */
public class HTMLFormat {

	private Pattern[] patterns = null;

	private Pattern[] bracket = new Pattern[3];

	public HTMLFormat(String keyword, boolean whole) {
		bracket[0] = Pattern.compile("(\\[|\\])", Pattern.CASE_INSENSITIVE);
		bracket[1] = Pattern.compile("\\[xxx", Pattern.CASE_INSENSITIVE);
		bracket[2] = Pattern.compile("xxx\\]", Pattern.CASE_INSENSITIVE);

		keyword = StringUtil.replaceChars(keyword, " ");
		if (whole) {
			patterns = new Pattern[1];
			patterns[0] = Pattern.compile("(" + keyword + ")", Pattern.CASE_INSENSITIVE);
		} else {
			String[] array = StringUtil.toArray(keyword, " ");
			List<String> list = new ArrayList<String>();
			for (String str : array) {
				// Single-character words are dropped, so the keyword "a bag" highlights only
				// "bag".
				if (str.length() > 1) {
					list.add(str);
				}
			}

			patterns = new Pattern[list.size()];
			for (int i = 0; i < list.size(); i++) {
				patterns[i] = Pattern.compile("(" + list.get(i) + ")", Pattern.CASE_INSENSITIVE);
			}

		}
	}

	public HTMLFormat(String keyword) {
		this(keyword, false);
	}

	public String format(String text, String styleClass) {

		// Only reached when patterns is null; an empty keyword list gives an empty array, and the
		// text then returns with no span added.
		if (patterns == null)
			return text;

		// mark matches first, then turn the markers into span tags
		for (int i = 0; i < patterns.length; i++) {
			text = StringUtil.replaceAll(text, patterns[i], "[xxx$1xxx]");
		}

		// Matches are turned into spans only after every pattern has run, so a later keyword
		// cannot match inside span markup added for an earlier one. For example, keywords pvc and
		// bag turn "PVC Cosmetic Bag" into "<span class="red">PVC</span> Cosmetic <span
		// class="red">Bag</span>".
		text = StringUtil.replaceAll(text, bracket[1], "<span class=\"" + styleClass + "\">");
		text = StringUtil.replaceAll(text, bracket[2], "</span>");

		return text;
	}

	public static void main(String[] args) {
		String text = "PVC Cosmetic Bag";
		String keywords = "pvc bag";

		HTMLFormat helper = new HTMLFormat(keywords, true);
		System.out.println(helper.format(text, "red"));
	}

}
