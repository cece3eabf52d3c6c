/*
 * Tests StringUtil's slug, text-to-HTML, HTML stripping, array, join, substring and number
 * helpers, plus HTMLEntities decoding. Each assertion is an input/output pair, and null or empty
 * inputs mostly give "", an empty array or a default value.
 */
package com.daldalia.commons.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class StringUtilTest {

	@Test
	public void slugsFoldSymbolRunsIntoOneSeparator() {
		// Leading and trailing symbols are dropped, and the ", " run becomes a single dash.
		assertEquals("a-b", StringUtil.replaceChars("  a, b! ", "-"));
		assertEquals("a-b", StringUtil.replaceSpaceToLine("a -- b"));
		// The trailing "!" is dropped and the space becomes an underscore.
		assertEquals("Hello_World", StringUtil.replaceSpaceToUnderline("Hello World!"));
		// Trailing dashes are stripped, but a string made only of dashes comes back unchanged.
		assertEquals("abc", StringUtil.replaceLastUnderLine("abc--"));
		assertEquals("---", StringUtil.replaceLastUnderLine("---"));
		// Trims, and folds the run of space, tab and newline into one space.
		assertEquals("a b", StringUtil.filterSpace(" a \t\n b "));
		// The apostrophe, percent sign and slash each become a space without folding, so "50% a"
		// becomes "50  a" with two spaces.
		assertEquals("it s 50  a b", StringUtil.filterSearchText("it's 50% a/b"));
		assertEquals("", StringUtil.filterSearchText(null));
		// Full-width punctuation becomes ASCII, and the yuan sign becomes "$".
		assertEquals("你好,世界!(1)$2", StringUtil.replaceChineseChar("你好，世界！（1）￥2"));
		// the yuan sign and the wide backslash keep their place and the spaces around them
		assertEquals("价格:100$", StringUtil.replaceChineseChar("价格：100￥"));
		assertEquals("单价 $ 5 a\\b", StringUtil.replaceChineseChar("单价 ￥ 5 a＼b"));
	}

	@Test
	public void textToHtmlAndBack() {
		// The angle brackets are escaped and the newline becomes <br/>. Of the two leading spaces,
		// the first becomes &nbsp; and the second is kept.
		assertEquals("a&lt;b&gt;<br/>&nbsp; c d", StringUtil.formatText("a<b>\n  c d"));
		// whitespace-only lines vanish and each run of breaks becomes one <br/>
		assertEquals("a<br/>b&lt;", StringUtil.formatText2("a\n \n\n\nb<"));
		// Null and empty input both give "".
		assertEquals("", StringUtil.formatText(null));
		assertEquals("", StringUtil.formatText2(""));
		// entities are decoded first, so escaped tags are stripped as well
		assertEquals("Tom & Jerry x", StringUtil.getNotHtmlString("<p>Tom &amp; Jerry &lt;b&gt;x</p>"));
		// "Tom & Jerry x" is 3+1+1+1+5+1+1 = 13 characters.
		assertEquals(13, StringUtil.getNotHtmlLength("<p>Tom &amp; Jerry &lt;b&gt;x</p>"));
		assertEquals("中", HTMLEntities.unhtmlentities("&#20013;"));
		// Single quotes become &#039; and double quotes become &quot;.
		assertEquals("&#039;a&#039; &quot;b&quot;", StringUtil.htmlQuotes("'a' \"b\""));
		assertEquals("", StringUtil.htmlQuotes(null));
	}

	@Test
	public void htmlStripping() {
		// The doctype, html, head (with its title text) and body tags are removed; only the body
		// content is left.
		assertEquals("<p>Hi</p>", StringUtil.filterHTML("<!DOCTYPE html><html><head><title>x</title></head><body class=\"b\"><p>Hi</p></body></html>"));
		// The anchor and its text are removed while the spaces around it stay, giving two spaces.
		// Both quote styles are handled.
		assertEquals("see  now", StringUtil.filterHyperlink("see <a href=\"http://x\">x</a> now"));
		assertEquals("a  b  c", StringUtil.filterHyperlink("a <a href=\"http://x\">x</a> b <a href='http://y'>y</a> c"));
		// The <br/>, the whitespace and the qtlbar element with its content are all removed.
		assertEquals("text", StringUtil.filterFCK("text<br/> <qtlbar id=\"1\">bar</qtlbar>"));
		assertEquals("", StringUtil.filterHTML(""));
	}

	@Test
	public void arraysAndLists() {
		// Removes "0", "", null and later duplicates, keeping the first-seen order; the int form
		// drops 0, and a null array gives an empty one.
		assertArrayEquals(new String[] { "b", "a" }, StringUtil.removeRepeat(new String[] { "b", "0", "a", "b", "", null }));
		assertArrayEquals(new int[] { 3, 1 }, StringUtil.removeRepeat(new int[] { 3, 0, 3, 1 }));
		assertArrayEquals(new int[0], StringUtil.removeRepeat((int[]) null));
		// toArray trims and drops empty pieces, while toArrayList keeps " b" as it is.
		assertArrayEquals(new String[] { "a", "b", "c" }, StringUtil.toArray("a, b,,c", ","));
		assertArrayEquals(new String[0], StringUtil.toArray(null, ","));
		assertEquals(Arrays.asList("a", " b"), StringUtil.toArrayList("a, b", ","));
		// Pieces are trimmed, and blank ones are skipped.
		assertEquals("a,b", StringUtil.toString(new String[] { "a", " b ", "" }, ","));
		assertEquals("1;2", StringUtil.toString(new int[] { 1, 2 }, ";"));
		assertEquals("1,2", StringUtil.toIntString(Arrays.asList(1, 2), ","));
		assertEquals("", StringUtil.toString((String[]) null, ","));
		// Only the first 2 elements are wrapped and joined.
		assertEquals("[a],[b]", StringUtil.toString(new String[] { "a", "b", "c" }, 2, ",", "[", "]"));
		assertArrayEquals(new String[] { "a", "b" }, StringUtil.trimArray("a", " ", null, "b"));
		// A value that cannot be parsed becomes 0.
		assertArrayEquals(new int[] { 1, 0 }, StringUtil.toIntArray(new String[] { "1", "x" }));
		assertTrue(StringUtil.containsValue("a,b", "b"));
		// Matches whole comma pieces without trimming, so " b" does not equal "b".
		assertFalse(StringUtil.containsValue("a, b", "b"));
		assertTrue(StringUtil.equalsValues(new String[] { "a", "b" }, new String[] { "b", "a" }));
		// By default order is ignored; with false the order must match. A null array never
		// matches.
		assertFalse(StringUtil.equalsValues(new String[] { "a", "b" }, new String[] { "b", "a" }, false));
		assertFalse(StringUtil.equalsValues(new String[] { "a" }, null));
		assertEquals(2, StringUtil.countChar("a,b,c", ','));
		assertEquals("abc", StringUtil.removeChar("a'b'c", '\''));
		assertEquals("a,b", StringUtil.trimComma(",a,b,"));
	}

	@Test
	public void substringAndJoin() {
		// Keeps the first 2 pieces and adds the suffix only when more pieces follow, so 3 of 3 and
		// 2 pieces come back whole.
		assertEquals("a,b...", StringUtil.substring("a,b,c", ",", 2, "..."));
		assertEquals("a,b,c", StringUtil.substring("a,b,c", ",", 3, "..."));
		assertEquals("a,b", StringUtil.substring("a,b", ",", 3, "..."));
		assertEquals("abc", StringUtil.substring("abc", ",", 2, "..."));
		// cuts before the last space up to maxLength, or hard when there is none
		assertEquals("Chinapls2013...", StringUtil.substring("Chinapls2013 -ASIA'S NO.1 PLASTICS", 17, "..."));
		// With no space in the first 5 characters, the cut is hard: "abcde".
		assertEquals("abcde...", StringUtil.substring("abcdefgh", 5, "..."));
		// "ab cd" has a space at index 2, so the cut leaves "ab"; with false, the cut is hard at
		// 5.
		assertEquals("ab...", StringUtil.substring("ab cdef", 5, "..."));
		assertEquals("ab cd...", StringUtil.substring("ab cdef", 5, "...", false));
		// A string exactly maxLength long comes back unchanged, with no suffix.
		assertEquals("short", StringUtil.substring("short", 5, "..."));
		assertEquals("", StringUtil.substring(null, 5, "..."));

		// Nulls are skipped, each item is wrapped in [ ], and the whole is wrapped in ( ). An
		// empty array gives "" and a null array gives null.
		assertEquals("([a],[b])", StringUtil.join(new String[] { "a", null, "b" }, ",", "[", "]", "(", ")"));
		assertEquals("([b])", StringUtil.join(new String[] { null, "b" }, ",", "[", "]", "(", ")"));
		assertEquals("", StringUtil.join(new String[0], ",", "[", "]", "(", ")"));
		assertEquals(null, StringUtil.join(null, ",", null, null, null, null));
	}

	@Test
	public void pricesAndNumbers() {
		// Two decimals and no grouping separator.
		assertEquals("1234.50", StringUtil.formatPrice(1234.5f));
		assertEquals("0.00", StringUtil.formatPrice(0));
		// The default is returned for input that cannot be parsed and for null, in both the String
		// and Integer forms.
		assertEquals(12, StringUtil.toInt("12", 0));
		assertEquals(5, StringUtil.toInt("x", 5));
		assertEquals(7, StringUtil.toInt((String) null, 7));
		assertEquals(3, StringUtil.toInt((Integer) null, 3));
		assertEquals(1.5f, StringUtil.toFloat("1.5", 0), 0);
		assertEquals(2f, StringUtil.toFloat("x", 2f), 0);
		assertEquals(3f, StringUtil.toFloat(null, 3f), 0);
	}
}
