/*
 * Static string helpers that extend Commons Lang StringUtils, so every inherited method (isEmpty,
 * split, trim, trimToEmpty and the rest) can be called unqualified here. Most text cleaners pass a
 * precompiled pattern through replaceAll, then strip one separator from each end with trim(text,
 * start, end); the HTML formatters also go through Coder and HTMLEntities. The patterns are static
 * and built once at class load. pattern_specialCharacter reads the ignore.char setting from Config
 * at that moment, so Config must be readable before the class is first used. Other helpers
 * convert, join, split, deduplicate and compare arrays and lists.
 */
package com.daldalia.commons.util;

import com.daldalia.commons.Config;

import java.lang.reflect.InvocationTargetException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.text.StrBuilder;

/**
 * StringUtils 扩展
 * 
 * @see StringUtils
 */
public class StringUtil extends StringUtils {
	/**
	 * 符号：-
	 */
	public static final String LINE = "-";
	/**
	 * 符号：_
	 */
	public static final String UNDER_LINE = "_";

	/**
	 * 空格，所有的符号
	 */
	private static Pattern pattern_space = Pattern.compile("(\\s|~|`|!|@|#|\\$|%|\\^|&|\\*|\\(|\\)|_|=|\\+|-|\\[|\\]|\\{|\\}|\\\\|\\||:|;|'|\"|,|\\.|/|<|>|\\?){1,}", Pattern.CASE_INSENSITIVE);

	/**
	 * 空格，所有的符号，用于替换成 '-' 或 '_'
	 */
	private static Pattern pattern_space_line = Pattern.compile("(\\s|~|`|'|!|@|#|\\$|%|\\^|&|\\*|\\(|\\)|_|=|\\+|-|\\[|\\]|\\{|\\}|\\\\|\\||:|;|\"|,|\\.|/|<|>|\\?){1,}", Pattern.CASE_INSENSITIVE);

	/**
	 * 多个空格
	 */
	private static Pattern pattern_space_multi = Pattern.compile("(\\s){1,}", Pattern.CASE_INSENSITIVE);

	/**
	 * 缩进
	 */
	private static Pattern pattern_indent = Pattern.compile("\\B\\s\\B", Pattern.CASE_INSENSITIVE);

	/**
	 * 空行
	 */
	private static Pattern pattern_blank_line = Pattern.compile("(\n\r|\r\n|\n|\r)(\\s){1,}(\n\r|\r\n|\n|\r)", Pattern.CASE_INSENSITIVE);

	/**
	 * 换行
	 */
	private static Pattern pattern_break = Pattern.compile("(\n\r|\r\n|\n|\r)", Pattern.CASE_INSENSITIVE);
	/**
	 * 多个换行
	 */
	private static Pattern pattern_break_multi = Pattern.compile("(\n\r|\r\n|\n|\r){1,}", Pattern.CASE_INSENSITIVE);

	/**
	 * 查询的关键字，所过滤的字符
	 */
	private static Pattern pattern_search_text = Pattern.compile("('|\"|%|/|\\\\){1,}", Pattern.CASE_INSENSITIVE);

	/**
	 * HTML
	 */
	private static Pattern pattern_html = Pattern.compile("<!DOCTYPE([^>]*)>|<(html|meta)([^>]*)>|<title>([^>]*)>|<body([^>]*)>|</body>|</html>|<head>|</head>", Pattern.CASE_INSENSITIVE);

	/**
	 * 所有的标签
	 */
	private static Pattern pattern_html_all = Pattern.compile("<([^\\s>]+)(\\s[^>]*)?>|<\\/[^\\s>]+>", Pattern.CASE_INSENSITIVE);

	/**
	 * 超链接
	 */
	private static Pattern pattern_hyperlink = Pattern.compile("(<|&lt;)a.+?href=(\"|'|&quot;)(.*?)(\"|'|&quot;)(.*?)(>|&gt;)(.*?)(<|&lt;)\\/a(>|&gt;)", Pattern.CASE_INSENSITIVE);

	/**
	 * FCK INFO DATA
	 */
	private static Pattern pattern_fck = Pattern.compile("(<br\\s*/>\\s*)?<qtlbar([^>]*)>(.*?)</qtlbar>", Pattern.CASE_INSENSITIVE);

	/**
	 * 过滤掉这些字符后用 '-'代替
	 */
	private static Pattern pattern_specialCharacter = Pattern.compile("(" + Config.getString("ignore.char").replaceAll(",", "|") + "){1,}", Pattern.CASE_INSENSITIVE);

	/**
	 * 去除最后一个是 - 的短线
	 */
	private static Pattern pattern_last_line = Pattern.compile("([^\\-]{1})[\\-]+$", Pattern.CASE_INSENSITIVE);

	/**
	 * 获取替换后的文本
	 * 
	 * @param text
	 * @param pattern
	 * @param replaceChars
	 * @return
	 */
	public static String replaceAll(String text, Pattern pattern, String replaceChars) {
		// Because this is Matcher.replaceAll, "$n" in replaceChars inserts a captured group and a
		// backslash escapes the next character; replaceLastUnderLine and formatText2 rely on this
		// with "$1" and "$1$3".
		Matcher match = pattern.matcher(text);

		return match.replaceAll(replaceChars);
	}

	/**
	 * 用replaceChars替换掉所有的空格
	 * 
	 * @param text 替换之前的文本
	 * @param replaceChars 替换之后的文本
	 * @return String
	 */
	public static String replaceChars(String text, String replaceChars) {
		// pattern_space turns each run of whitespace and ASCII punctuation into a single
		// replaceChars, and trim then drops one copy from each end; for example "  a, b! " with
		// "-" becomes "-a-b-" and then "a-b".
		return trim(replaceAll(text, pattern_space, replaceChars), replaceChars, replaceChars);
	}

	/**
	 * 去除多余的特殊字符，替换结果中不能出现两个'-'连在一起
	 * 
	 * @param text
	 * @return
	 */
	public static String replaceSpaceToLine(String text) {
		// Same run-collapsing as replaceChars but with pattern_space_line and a fixed "-", so
		// "x__y" gives "x-y", because the underscore itself belongs to the replaced set.
		return trim(replaceAll(text, pattern_space_line, LINE), LINE, LINE);
	}

	/**
	 * 把特殊字符替换成'-'号
	 * 
	 * @param text
	 * @return
	 */
	public static String replaceSpecialCharacter(String text) {
		// The run set comes from the ignore.char setting, with each comma-separated entry used as
		// a regex alternative, so an entry holding regex metacharacters acts as a pattern rather
		// than a literal.
		return trim(replaceAll(text, pattern_specialCharacter, LINE), LINE, LINE);
	}

	/**
	 * 把最右边的破折号，去除
	 * 
	 * @param text
	 * @return
	 */
	public static String replaceLastUnderLine(String text) {
		// Group 1 keeps the last non-dash character and drops every dash after it, so "ab--"
		// becomes "ab"; a string made only of dashes has no such character and is left as is
		// before the whitespace trim.
		return trim(replaceAll(text, pattern_last_line, "$1"));
	}

	/**
	 * 去除多余的特殊字符，替换结果中不能出现两个'_'连在一起
	 * 
	 * @param text
	 * @return
	 */
	public static String replaceSpaceToUnderline(String text) {
		// Like replaceSpaceToLine but each run becomes "_"; trim takes only one underscore off
		// each end.
		return trim(replaceAll(text, pattern_space_line, UNDER_LINE), UNDER_LINE, UNDER_LINE);
	}

	/**
	 * 格式化文本
	 * 
	 * @param text
	 * @return
	 */
	public static String formatText(String text) {
		if (isEmpty(text)) {
			return "";
		}

		// Encoding has to come before the <br/> and &nbsp; insertions, or the markup added here
		// would be escaped too.
		text = Coder.encodeHTML(text);
		// The two-character pairs are listed before the single characters, so "\r\n" or "\n\r"
		// yields one <br/> rather than two.
		text = replaceAll(text, pattern_break, "<br/>");
		// pattern_indent replaces a whitespace character only when both neighbours are non-word
		// characters or a text edge, so a single space between two words stays, while the middle
		// of a run of three spaces becomes &nbsp;.
		text = replaceAll(text, pattern_indent, "&nbsp;");

		return text;
	}

	/**
	 * 格式化文本
	 * 
	 * @param text
	 * @return
	 */
	public static String formatText2(String text) {
		if (isEmpty(text)) {
			return "";
		}

		// Line breaks separated only by whitespace collapse to their first and last break, and
		// each remaining run of breaks then becomes one <br/>; "a\n  \nb" turns into "a\n\nb" and
		// then "a<br/>b".
		text = replaceAll(text, pattern_blank_line, "$1$3");
		text = Coder.encodeHTML(text);
		text = replaceAll(text, pattern_break_multi, "<br/>");

		return text;
	}

	/**
	 * 过滤查询的关键字
	 * 
	 * @param text
	 * @return
	 */
	public static String filterSearchText(String text) {
		if (isEmpty(text)) {
			return "";
		}

		// Each run of quotes, percent signs and slashes becomes one space, e.g. "it's 50%" gives
		// "it s 50 " and then "it s 50" after trim.
		text = replaceAll(text, pattern_search_text, " ").trim();

		return text;
	}

	/**
	 * 把多个空格都替换成一个空格
	 * 
	 * @param str
	 * @return
	 */
	public static String filterSpace(String str) {
		// Runs of any whitespace, line breaks included, shrink to one space, so the result is
		// always a single line.
		return replaceAll(str, pattern_space_multi, " ").trim();
	}

	/**
	 * 过滤FCK编辑器的qtlbar标签
	 * 
	 * @param str
	 * @return
	 */
	public static String filterFCK(String str) {
		// Removes each qtlbar element together with its content and any <br/> plus whitespace
		// right before it. Without DOTALL the . in the content group does not cross line breaks,
		// so an element whose content spans lines is not matched.
		return replaceAll(str, pattern_fck, "").trim();
	}

	/**
	 * 统计指定字符出现的次数
	 * 
	 * @param text
	 * @param ch
	 * @return
	 */
	public static int countChar(String text, char ch) {
		int count = 0;

		if (isEmpty(text)) {
			return count;
		}

		char[] chars = text.toCharArray();

		for (char c : chars) {
			if (c == ch) {
				count++;
			}
		}

		return count;
	}

	/**
	 * 移除指定的字符
	 * 
	 * @param text
	 * @param ch
	 * @return
	 */

	public static String removeChar(String text, char ch) {
		if (isEmpty(text)) {
			return "";
		}

		StringBuilder tmp = new StringBuilder();
		char[] chars = text.toCharArray();

		for (char c : chars) {
			if (c != ch) {
				tmp.append(c);
			}

		}

		return tmp.toString();
	}

	/**
	 * 去重复字符串（包含 空、null、0）
	 * 
	 * @param array
	 * @return
	 */
	public static String[] removeRepeat(String[] array) {
		// Goes through a LinkedHashSet, so duplicates collapse to their first occurrence and input
		// order is kept; blank strings and "0" are removed afterwards, e.g. {"b","a","b"," ","0"}
		// gives {"b","a"}.
		if (array == null || ArrayUtils.isEmpty(array)) {
			return ArrayUtils.EMPTY_STRING_ARRAY;
		}

		HashSet<String> words = new LinkedHashSet<String>(Arrays.asList(array));
		Iterator<String> iterator = words.iterator();
		String word = "";
		while (iterator.hasNext()) {
			word = iterator.next();
			if (isBlank(word) || "0".equals(word)) {
				iterator.remove();
			}
		}

		return words.toArray(new String[words.size()]);
	}

	/**
	 * 去重复Integer（包含 0、null）
	 * 
	 * @param array
	 * @return
	 */
	public static Integer[] removeRepeat(Integer[] array) {
		if (array == null || ArrayUtils.isEmpty(array)) {
			return ArrayUtils.EMPTY_INTEGER_OBJECT_ARRAY;
		}

		// Keeps first occurrences in input order and skips null and 0; null is checked first
		// because the comparison with 0 unboxes. contains makes this quadratic in the array
		// length.
		ArrayList<Integer> tmps = new ArrayList<Integer>(array.length);

		for (int i = 0; i < array.length; i++) {
			if (array[i] != null && array[i] != 0) {
				if (!tmps.contains(array[i])) {
					tmps.add(array[i]);
				}
			}
		}

		return tmps.toArray(new Integer[tmps.size()]);
	}

	/**
	 * 去重复int（包含 0）
	 * 
	 * @param array
	 * @return
	 */
	public static int[] removeRepeat(int[] array) {
		// A null array becomes null after toObject, hits the Integer overload's empty check and
		// comes back as an empty int[]; zeros are dropped as in the Integer version.
		return ArrayUtils.toPrimitive(removeRepeat(ArrayUtils.toObject(array)));
	}

	/**
	 * 截取指定分隔符间的字符串，若总数小于数量，则返回整个字符串
	 * 
	 * @param str
	 * @param separator
	 * @param count
	 * @param suffix
	 * @return
	 */
	public static String substring(String str, String separator, int count, String suffix) {
		String result = "";

		if (isEmpty(str)) {
			return result;
		}

		// indexOf looks for separator literally, while split reads it as a regex. Example:
		// "a,b,c,d" with "," and count 2 gives "a,b" plus suffix, since four parts exceed two;
		// count 5 returns the whole string, and count 0 gives "".
		if (str.indexOf(separator) != -1) {
			StringBuilder tmp = new StringBuilder();
			String[] array = str.split(separator);
			int length = array.length;

			if (length < count) {
				tmp.append(str);
			} else {
				for (int i = 0; i < count; i++) {
					tmp.append(array[i]);
					if (i != count - 1) {
						tmp.append(separator);
					} else {
						// The suffix marks that parts were dropped, so it is added only when more
						// parts exist than were kept.
						if (isNotEmpty(suffix) && array.length > count) {
							tmp.append(suffix);
						}
					}
				}
			}

			result = tmp.toString();
		} else {
			result = str;
		}

		return result;
	}

	/**
	 * 截取指定长度（不打断单词）的字符串，并补上后缀
	 * 
	 * @param str
	 * @param maxLength
	 * @param suffix
	 * @return
	 */
	public static String substring(String str, int maxLength, String suffix) {
		return substring(str, maxLength, suffix, true);
	}

	/**
	 * 截取指定长度的字符串，并补上后缀
	 * 
	 * @param str
	 * @param maxLength
	 * @param suffix
	 * @param wordBoundary true:不截断单词
	 * @return
	 */
	public static String substring(String str, int maxLength, String suffix, boolean wordBoundary) {
		String result = "";

		if (isEmpty(str)) {
			return result;
		}

		char[] chars = str.toCharArray();
		if (chars.length > maxLength) {
			StringBuilder tmp = new StringBuilder();

			if (wordBoundary) {
				// Scans backward from index maxLength down to 1 for whitespace and cuts just
				// before it; index maxLength is valid because the text is longer than maxLength.
				// Example: "hello world" with maxLength 8 checks indexes 8, 7 and 6, finds the
				// space at 5 and keeps "hello". With no whitespace in that range the cut falls
				// back to exactly maxLength characters.
				for (int i = 0; i < maxLength; i++) {
					if (Character.isWhitespace(chars[maxLength - i])) {
						tmp.append(str.substring(0, maxLength - i));
						break;
					}
				}

				if (tmp.length() == 0) {
					tmp.append(str.substring(0, maxLength));
				}
			} else {
				tmp.append(str.substring(0, maxLength));
			}

			// When maxLength is 0 the kept text is empty and no suffix is added, so the result is
			// "".
			if (isNotEmpty(suffix) && tmp.length() > 0) {
				tmp.append(suffix);
			}

			result = tmp.toString();
		} else {
			result = str;
		}

		return result;
	}

	/**
	 * 去除指定的字符串
	 * 
	 * @param text
	 * @param start
	 *            头部去除的字符
	 * @param end
	 *            尾部去除的字符
	 * @return
	 */
	public static String trim(String text, String start, String end) {
		// Removes at most one copy of start and one of end, then surrounding whitespace, so
		// "--a--" with "-" gives "-a-". Whitespace is trimmed last, so a prefix that sits behind
		// leading spaces is not removed.
		if (isEmpty(text)) {
			return "";
		}

		if (isNotEmpty(start) && text.startsWith(start)) {
			text = text.substring(start.length(), text.length());
		}

		if (isNotEmpty(end) && text.endsWith(end)) {
			text = text.substring(0, text.length() - end.length());
		}

		return text.trim();
	}

	/**
	 * 去除指定的字符串
	 * 
	 * @param text
	 * @return
	 */
	public static String trimComma(String text) {
		return trim(text, ",", ",");
	}

	/**
	 * 得到bean的属性值，若为null，则设置bean的属性值为“”（trimmed）
	 * 
	 * @param obj
	 * @param fields
	 */
	public static void trimToEmpty(Object obj, String fields) {
		// Each comma-separated name is read as a string property and written back trimmed, with
		// null becoming ""; a failure on one property is printed and the loop moves on to the
		// next.
		String[] fieldArray = fields.split(",");
		for (String field : fieldArray) {
			try {
				String value = BeanUtils.getSimpleProperty(obj, field);

				BeanUtils.setProperty(obj, field, trimToEmpty(value));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 处理多个字符串，去掉所有的NULL值（勿修改）
	 * 
	 * @param str
	 * @return
	 */
	public static String[] trimArray(String... str) {
		List<String> list = null;

		if (str != null && str.length > 0) {
			list = new ArrayList<String>(str.length);

			for (String word : str) {
				// Blank entries are left out, but kept entries are added untrimmed, so {" a ", "
				// ", null} gives {" a "}.
				if (trimToNull(word) != null) {
					list.add(word);
				}
			}
		}

		return list == null ? new String[0] : list.toArray(new String[0]);
	}

	/**
	 * 处理字符串转成整数，若失败，用默认值代替
	 * 
	 * @param intValue
	 * @param defaultValue
	 * @return
	 */
	public static int toInt(String intValue, int defaultValue) {
		try {
			// Integer.parseInt reports null as a NumberFormatException, so null also yields
			// defaultValue.
			return Integer.parseInt(intValue);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * 处理字符串转成浮点数，若失败，用默认值代替
	 * 
	 * @param floatValue
	 * @param defaultValue
	 * @return
	 */
	public static float toFloat(String floatValue, float defaultValue) {
		try {
			// Float.parseFloat throws NullPointerException for null, hence the second catch type.
			return Float.parseFloat(floatValue);
		} catch (NumberFormatException | NullPointerException e) {
			return defaultValue;
		}
	}

	/**
	 * Integer转换成int，若intValue == null，则用默认值
	 * 
	 * @param intValue
	 * @param defaultValue
	 * @return
	 */
	public static int toInt(Integer intValue, int defaultValue) {
		return intValue == null ? defaultValue : intValue;
	}

	// to*****************************************************

	/**
	 * 数组转换成int类型数组
	 * 
	 * @param values
	 * @return
	 */
	public static int[] toIntArray(String[] values) {
		int[] results = new int[values.length];
		for (int i = 0; i < results.length; i++) {
			// Unparsable or null entries become 0.
			results[i] = toInt(values[i], 0);
		}
		return results;
	}

	/**
	 * 数组转换成float类型数组
	 * 
	 * @param values
	 * @return
	 */
	public static float[] toFloatArray(String[] values) {
		float[] results = new float[values.length];
		for (int i = 0; i < results.length; i++) {
			results[i] = toFloat(values[i], 0);
		}
		return results;
	}

	/**
	 * 处理objList,把每个元素的指定的Field属性，转为List
	 * 
	 * @param objList
	 * @param field
	 * @return
	 */
	public static List<String> processList(List<?> objList, String field) {
		List<String> fieldList = new ArrayList<String>();

		if (objList == null) {
			return fieldList;
		}

		// The try wraps the whole loop, so a reflection failure stops at that element and returns
		// the values read before it.
		try {
			for (Object obj : objList) {
				fieldList.add(BeanUtils.getSimpleProperty(obj, field));
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

		return fieldList;
	}

	/**
	 * 类型转换
	 * 
	 * @param array
	 * @param separator
	 * @return
	 */
	public static String toString(Object[] array, String separator) {
		// toStringArray turns each element into its string form, so a null element becomes the
		// text "null" and is kept.
		return toString(StringUtil.toStringArray(array), separator);
	}

	/**
	 * 类型转换
	 * 
	 * @param array
	 * @param separator
	 * @return
	 */
	public static String toString(String[] array, String separator) {
		String str = "";

		// Null and empty words are skipped and the rest are trimmed and joined, e.g. {"a", null, "
		// b "} with "," gives "a,b"; a word of only spaces is still joined, as an empty entry. The
		// final delete removes the separator added after the last word.
		if (array == null) {
			return str;
		}

		if (array.length > 0) {
			StringBuilder tmp = new StringBuilder();

			for (int i = 0; i < array.length; i++) {
				String word = array[i];
				if (!isEmpty(word)) {
					tmp.append(word.trim());
					tmp.append(separator);
				}
			}

			if (tmp.length() > 0) {
				tmp.delete(tmp.length() - separator.length(), tmp.length());
			}

			str = tmp.toString();
		}

		return str;
	}

	/**
	 * 类型转换
	 * 
	 * @param array
	 * @param separator
	 * @return
	 */
	public static String toString(int[] array, String separator) {
		// A null int[] becomes a null Object[] and then a null String[], which the String[]
		// overload turns into "".
		return toString(ArrayUtils.toObject(array), separator);
	}

	/**
	 * 类型转换
	 * 
	 * @param list
	 * @param separator
	 * @return
	 */
	public static String toString(List<String> list, String separator) {
		if (list == null) {
			return "";
		}

		return toString(list.toArray(new String[list.size()]), separator);
	}

	/**
	 * 类型转换
	 * 
	 * @param list
	 * @param separator
	 * @return
	 */
	public static String toIntString(List<Integer> list, String separator) {
		if (list == null) {
			return "";
		}

		// Goes through the Object[] overload, so a null element appears as "null".
		return toString(list.toArray(new Integer[list.size()]), separator);
	}

	/**
	 * 类型转换
	 * 
	 * @param str
	 * @param separator
	 * @return
	 */
	public static String[] toArray(String str, String separator) {
		if (isEmpty(str)) {
			return new String[0];
		}

		// StringUtils.split treats separator as a set of characters and drops empty tokens, so "a,
		// b,,c" with "," gives {"a","b","c"} after trimming.
		String[] parts = split(str, separator);
		for (int i = 0; i < parts.length; i++) {
			if (isNotEmpty(parts[i])) {
				parts[i] = parts[i].trim();
			}
		}

		return parts;
	}

	/**
	 * 类型转换
	 * 
	 * @param values
	 * @return
	 */
	public static String[] toStringArray(Object[] values) {
		if (values == null) {
			return null;
		}

		String[] results = new String[values.length];

		for (int i = 0; i < results.length; i++) {
			results[i] = values[i] + "";
		}

		return results;
	}

	/**
	 * 类型转换
	 * 
	 * @param values
	 * @return
	 */
	public static String[] toStringArray(int[] values) {
		return toStringArray(ArrayUtils.toObject(values));
	}

	/**
	 * 类型转换
	 * 
	 * @param str
	 * @param separator
	 * @return
	 */
	public static List<String> toArrayList(String str, String separator) {
		if (isEmpty(str)) {
			return new ArrayList<String>();
		}

		// Same splitting as toArray, but the parts are not trimmed.
		String[] parts = split(str, separator);
		List<String> list = new ArrayList<String>(parts.length);

		for (String v : parts) {
			list.add(v);
		}

		return list;
	}

	/**
	 * 查找某一个值是否存在数组中
	 * 
	 * @param values
	 * @param value
	 *          查找的值
	 * @return true 包含
	 */
	public static boolean containsValue(String[] values, String value) {
		boolean contain = false;

		if (values == null || values.length <= 0) {
			return contain;
		}

		for (String tmp : values) {
			// StringUtils.equals is null-safe, so a null value matches a null element.
			if (StringUtils.equals(value, tmp)) {
				contain = true;
				break;
			}
		}

		return contain;
	}

	/**
	 * 查找指定的值，是否存在一个以“,”号分隔的字符串中
	 * 
	 * @param values
	 * @param value
	 * @return
	 */
	public static boolean containsValue(String values, String value) {
		if (isEmpty(values)) {
			return false;
		}

		// String.split is used here without trimming, so "a, b" does not contain "b", because the
		// part is " b".
		return containsValue(values.split(","), value);
	}

	/**
	 * 两个数组的字符串是否相等
	 * 
	 * @param values1
	 * @param values2
	 * @param ignoreOrder
	 *          true:忽略顺序
	 * @return true 相等
	 */
	public static boolean equalsValues(String[] values1, String[] values2, boolean ignoreOrder) {
		if (values1 == null && values2 == null) {
			return true;
		}

		if (values1 == null || values2 == null || values1.length != values2.length) {
			return false;
		}

		// Sorting happens in place, so with ignoreOrder the caller's own arrays are left
		// reordered. Example: {"b","a"} and {"a","b"} match only when ignoreOrder is true.
		if (ignoreOrder) {
			Arrays.sort(values1);
			Arrays.sort(values2);
		}

		for (int i = 0; i < values1.length; i++) {
			if (!values1[i].equals(values2[i])) {
				return false;
			}
		}

		return true;
	}

	/**
	 * 两个数组的字符串是否相等,忽略顺序
	 * 
	 * @param values1
	 * @param values2
	 * @param ignoreOrder
	 *          true:忽略顺序
	 * @return true 相等
	 */
	public static boolean equalsValues(Object[] values1, Object[] values2, boolean ignoreOrder) {
		// Both arrays are first converted to new string arrays, so the Object arrays passed in are
		// not reordered and elements are compared by their string form.
		return equalsValues(StringUtil.toStringArray(values1), StringUtil.toStringArray(values2), ignoreOrder);
	}

	/**
	 * 两个数组的字符串是否相等,忽略顺序
	 * 
	 * @param values1
	 * @param values2
	 * @return true 相等
	 */
	public static boolean equalsValues(Object[] values1, Object[] values2) {
		return equalsValues(StringUtil.toStringArray(values1), StringUtil.toStringArray(values2));
	}

	/**
	 * 两个数组的字符串是否相等,忽略顺序
	 * 
	 * @param values1
	 * @param values2
	 * @return true 相等
	 */
	public static boolean equalsValues(String[] values1, String[] values2) {
		return equalsValues(values1, values2, true);
	}

	/**
	 * 把中文标点符号替换成英文标点符号
	 * 
	 * @param values
	 * @return
	 */
	public static String replaceChineseChar(String values) {
		if (isEmpty(values)) {
			return "";
		}

		// The replacements run one after another, each mapping one full-width or Chinese
		// punctuation mark to its ASCII counterpart; the two-character ellipsis becomes a single
		// "^" and the doubled dash a single "_".
		values = values.replaceAll("！", "!");
		values = values.replaceAll("……", "^");
		values = values.replaceAll("｜", "|");

		values = values.replaceAll("）", ")");
		values = values.replaceAll("（", "(");

		values = values.replaceAll("——", "_");

		values = values.replaceAll("、", ",");
		values = values.replaceAll("【", "[");
		values = values.replaceAll("】", "]");
		values = values.replaceAll("：", ":");
		values = values.replaceAll("；", ";");

		values = values.replaceAll("‘", "'");
		values = values.replaceAll("’", "'");
		values = values.replaceAll("“", "\"");
		values = values.replaceAll("”", "\"");
		values = values.replaceAll("，", ",");
		values = values.replaceAll("《", "<");
		values = values.replaceAll("。", ".");
		values = values.replaceAll("》", ">");
		values = values.replaceAll("？", "?");
		// "$" and "\" are special in a replaceAll replacement, so these two are replaced literally.
		values = values.replace("￥", "$");
		values = values.replace("＼", "\\");

		return values;
	}

	/**
	 * 过滤HTML标签
	 * 
	 * @param text
	 * @return
	 */
	public static String filterHTML(String text) {
		if (isEmpty(text)) {
			return "";
		}

		// Only document-level markup is removed (doctype, html, meta, head, body and title), and
		// content tags stay. The title branch runs to the next ">", so "<title>Home</title>"
		// disappears along with its text.
		text = replaceAll(text, pattern_html, "");

		return text;
	}

	/**
	 * 过滤超链接
	 * 
	 * @param text
	 * @return
	 */
	public static String filterHyperlink(String text) {
		if (isEmpty(text)) {
			return "";
		}

		// The whole anchor is removed, link text included, in raw or entity-escaped form: both "<a
		// href="x">y</a>" and "&lt;a href=&quot;x&quot;&gt;y&lt;/a&gt;" become empty.
		text = replaceAll(text, pattern_hyperlink, "");

		return text;
	}

	/**
	 * 格式化商品价格
	 * 
	 * @param price
	 * @return
	 */
	public static String formatPrice(float price) {
		// The pattern gives two decimals and at least one integer digit with no grouping, so 3.5f
		// gives "3.50" and 1234f gives "1234.00"; the decimal mark follows the default locale.
		DecimalFormat format = new DecimalFormat("###0.00");

		return format.format(price);
	}

	public static String get(String str, String def) {
		return isNotEmpty(str) ? str : def;
	}

	/**
	 * 类型转换
	 * 
	 * @param array
	 * @param size
	 *          最多显示的记录条数
	 * @param separator
	 * @param prefix
	 * @param suffix
	 * @return
	 */
	public static String toString(String[] array, int size, String separator, String prefix, String suffix) {
		StringBuilder result = new StringBuilder();
		// subarray clamps size to the array length and returns null for a null array, which leads
		// to "". Each kept word is wrapped in prefix and suffix, e.g. {"a","b","c"} with size 2,
		// ",", "[" and "]" gives "[a],[b]".
		String[] tmp = (String[]) ArrayUtils.subarray(array, 0, size);

		if (tmp != null && tmp.length != 0) {
			separator = get(separator, "");
			prefix = get(prefix, "");
			suffix = get(suffix, "");

			final int length = tmp.length;
			for (int i = 0; i < length; i++) {
				result.append(prefix).append(tmp[i]).append(suffix);
				if (i != length - 1) {
					result.append(separator);
				}
			}

			return result.toString();
		} else {
			return "";
		}
	}

	/**
	 * toEmpty
	 * 
	 * @param str
	 * @return
	 */
	public static String toEmpty(String str) {
		return str == null ? "" : str;
	}

	/**
	 * @param array
	 * @param separator
	 * @param wordStart
	 * @param end
	 * @return
	 */
	public static String join(String[] array, String separator, String wordStart, String wordEnd, String start, String end) {
		// Null elements are skipped without an extra separator, while start and end are still
		// added at the first and last index, so {"a", null, "b"} with ",", "'", "'", "(" and ")"
		// gives "('a','b')". An empty array gives "" with neither start nor end.
		if (array == null) {
			return null;
		}

		separator = toEmpty(separator);
		wordStart = toEmpty(wordStart);
		wordEnd = toEmpty(wordEnd);
		start = toEmpty(start);
		end = toEmpty(end);

		int startIndex = 0;
		int endIndex = array.length;
		// Only a capacity hint: the first element's length plus all added pieces, multiplied by
		// the element count.
		int bufSize = (endIndex == 0 || array[startIndex] == null ? 16 : array[startIndex].toString().length()) + separator.length() + wordStart.length() + wordEnd.length() + start.length() + end.length();

		bufSize *= endIndex;
		StrBuilder buf = new StrBuilder(bufSize);
		boolean joined = false;

		for (int i = startIndex; i < endIndex; i++) {
			if (i == startIndex) {
				buf.append(start);
			}

			if (array[i] != null) {
				if (joined) {
					buf.append(separator);
				}
				joined = true;
				buf.append(wordStart).append(array[i]).append(wordEnd);
			}

			if (i == endIndex - 1) {
				buf.append(end);
			}
		}
		return buf.toString();
	}

	/**
	 * 获取没有HTML标签的字符串长度
	 * 
	 * @param str
	 * @return
	 */
	public static int getNotHtmlLength(String str) {
		// Counted after entity decoding and tag removal, so "&amp;" counts as one character.
		return getNotHtmlString(str).length();
	}

	/**
	 * 获取没有HTML标签的字符串
	 * 
	 * @param str
	 * @return
	 */
	public static String getNotHtmlString(String str) {
		if (isBlank(str)) {
			return "";
		}

		// Entities are decoded before tags are stripped, so escaped markup like "&lt;b&gt;" is
		// removed as a tag too.
		str = HTMLEntities.unhtmlentities(str);

		// pattern_html_all matches any opening or self-closing tag and any closing tag, so "<p
		// class=x>Hi</p>" gives "Hi".
		str = replaceAll(str, pattern_html_all, "");

		return str;
	}

	/**
	 * 把html单引号进行转码
	 * 
	 * @param str
	 * @return
	 */
	public static String htmlSingleQuotes(String str) {
		// Blank input, spaces-only included, comes back as "" rather than unchanged.
		if (isBlank(str)) {
			return "";
		}

		return str.replaceAll("[']", "&#039;");
	}

	/**
	 * 把html双引号进行转码
	 * 
	 * @param str
	 * @return
	 */
	public static String htmlDoubleQuotes(String str) {
		if (isBlank(str)) {
			return "";
		}

		return str.replaceAll("[\"]", "&quot;");
	}

	/**
	 * 把html单引号和双引号进行转码
	 * 
	 * @param str
	 * @return
	 */
	public static String htmlQuotes(String str) {
		// Neither replacement inserts a quote, so the order of the two calls does not change the
		// result.
		str = htmlSingleQuotes(str);
		str = htmlDoubleQuotes(str);

		return str;
	}

	public static void main(String[] args) {
		// Prints a word-boundary cut at 17 characters; the last space at or before index 17 sits
		// at index 12, so only the first word is printed, followed by "...".
		System.out.println(substring("Chinapls2013 -ASIA'S NO.1 PLASTICS AND RUBBER TRADE FAIR", 17, "...", true));
	}
}
