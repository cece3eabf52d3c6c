/*
 * Checks that Keyword.getInvalidType returns the number of the rule a keyword breaks, with 0 for a
 * valid one. It also checks that getInvalidString gives each number's message, and null for 0.
 */
package com.daldalia.commons.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class KeywordTest {

	@Test
	public void invalidTypeNamesTheFirstFailedRule() {
		// Keywords are trimmed and compared without case. Some single letters or letter-digit
		// starts such as "d ring", "q235" and "t8" are allowed, while "d zx" and "k9 dog" are not.
		String[][] cases = { { "led light", "0" }, { " LED Light ", "0" }, { "ab", "1" }, { " ab ", "1" }, { "12 34", "2" },
				{ "abc#", "3" }, { "abc-&'\"./% x", "0" }, { "a1b2c3d4e5", "4" }, { "abc 1234 5678", "0" },
				{ "ab cd", "0" }, { "d ring", "0" }, { "d zx", "5" }, { "zz top", "6" }, { "k9 dog", "7" },
				{ "q235 steel", "0" }, { "t8 lamp", "0" }, { "x", "1" } };
		for (String[] c : cases) {
			// The keyword is the assertion message, so a failure names its case.
			assertEquals(c[0], Integer.parseInt(c[1]), Keyword.getInvalidType(c[0]));
		}
		assertEquals("少于等于2个字符！", Keyword.getInvalidString(1));
		assertEquals("单个字母开头", Keyword.getInvalidString(5));
		assertEquals("单字母和数字组合开头", Keyword.getInvalidString(7));
		assertNull(Keyword.getInvalidString(0));
	}
}
