package com.daldalia.commons.util;

import java.util.regex.Pattern;

public class PasswordCheck {
	final static String REGEX_NUMBER = ".*[0-9]+.*";

	final static String REGEX_LOWER = ".*[a-z]+.*";

	final static String REGEX_UP = ".*[A-Z]+.*";

	final static String REGEX_REPEAT = "(?s)(.)(?=.*\\1)";

	final static String TEST = "1234567890abcdefghijklmnopqrstuvwxyz";

	final static char[] TEST_ARRAY = { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0', 'a', 'b', 'c', 'd', 'e', 'f',
			'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z' };

	final static int TEST_ARRAY_LENGTH = TEST_ARRAY.length;

	/**
	 * 密码强度：长度小于6位返回1；否则按包含数字、小写、大写字母计分，
	 * 种类少于2且不连续时加1，全部为同一字符时降为1
	 */
	public static int check(String pwd) {
		int result = 0;
		// Anything under 6 characters scores 1, whatever it contains.
		if (pwd.length() < 6) {
			return 1;
		}

		if (Pattern.matches(REGEX_NUMBER, pwd)) {
			result++;
		}
		if (Pattern.matches(REGEX_LOWER, pwd)) {
			result++;
		}
		if (Pattern.matches(REGEX_UP, pwd)) {
			result++;
		}

		// A password with one character class that is not a run earns an extra point. "qwerty"
		// scores 2, while "abcdef" stays at 1.
		if (result < 2 && !isContinuous(pwd)) {
			result++;
		}

		if (result > 1 && isRepeat(pwd)) {
			result = 1;
		}

		return result;
	}

	private static boolean isContinuous(String pwd) {
		char[] pwdArray = pwd.toCharArray();
		// A first character outside TEST, such as an upper-case letter or a symbol, is not a run.
		int start = StringUtil.indexOf(TEST, pwdArray[0]);
		if (start > -1) {
			int length = pwdArray.length;
			//确认连续
			for (int i = 0; i < length; i++) {
				// Starting at 'z' is never continuous, nor is a run that passes the end of TEST.
				if (start + 1 >= TEST_ARRAY_LENGTH
						|| start + i >= TEST_ARRAY_LENGTH || TEST_ARRAY[start + i] != pwdArray[i]) {
					return false;
				}
			}
		}
		return start > -1;
	}

	private static boolean isRepeat(String pwd) {
		// The regex drops every character that occurs again later, leaving one copy of each
		// distinct character. A length of 1 means all characters are the same, as in "aaaaaa".
		int distinctLength = StringUtil.replaceAll(pwd, Pattern.compile(REGEX_REPEAT), "").length();
		// 剩下1个字符就是重复累赘
		return distinctLength == 1;
	}
}
