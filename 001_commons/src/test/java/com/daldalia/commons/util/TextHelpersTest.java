/*
 * Checks four text helpers by their results: keyword highlighting in HTML, keyword capitalisation,
 * URL slugs with the encoded inquiry link, and copying named bean properties. The inquiry link is
 * built on the account base, which setUp puts into Config before any test runs.
 */
package com.daldalia.commons.util;

import static org.junit.Assert.assertEquals;

import com.daldalia.commons.Config;
import com.daldalia.commons.entity.Company;

import org.junit.BeforeClass;
import org.junit.Test;

public class TextHelpersTest {

	@BeforeClass
	public static void setUp() {
		// read once when URL loads
		Config.setString("account.base", "http://account.test");
	}

	@Test
	public void htmlFormatHighlightsKeywords() {
		// Each keyword of the comma list matches without regard to case and is wrapped in a span
		// whose class is the second argument; the text keeps its own case.
		assertEquals("<span class=\"red\">PVC</span> Cosmetic <span class=\"red\">Bag</span>",
				new HTMLFormat("pvc, bag").format("PVC Cosmetic Bag", "red"));
		// one-letter words are not highlighted; whole looks for the phrase
		assertEquals("a <span class=\"hl\">bag</span>", new HTMLFormat("a bag").format("a bag", "hl"));
		// With true as the second constructor argument, "PVC Cosmetic Bag" holds no "PVC Bag" and
		// stays plain, while the next text holds it and gets one span around both words.
		assertEquals("PVC Cosmetic Bag", new HTMLFormat("pvc bag", true).format("PVC Cosmetic Bag", "red"));
		assertEquals("x <span class=\"c\">PVC Bag</span>", new HTMLFormat("pvc bag", true).format("x PVC Bag", "c"));
	}

	@Test
	public void keywordUtilCapitalisesWordsAndKeepsAcronyms() {
		// The ends are trimmed but the inner double space before Screen survives; LED, TV and the
		// number-plus-unit words come out upper case, and other words get only their first letter
		// up.
		assertEquals("LED TV  Screen 125CC 5V Hello", KeywordUtil.formatKeyword(" led tv  screen 125cc 5v hELLO "));
		assertEquals("", KeywordUtil.formatKeyword(" "));
		assertEquals("Led", KeywordUtil.toUpperCaseFirst("led", false));
		assertEquals("Qqx", KeywordUtil.toUpperCaseFirst("qqx"));
		// addCapitalKeyword and addCapitalUnit change static lists, so later calls in the same JVM
		// see qqx and kg upper-cased too.
		KeywordUtil.addCapitalKeyword(new String[] { "QQX" });
		assertEquals("QQX", KeywordUtil.toUpperCaseFirst("qqx"));
		KeywordUtil.addCapitalUnit(new String[] { "KG" });
		assertEquals("25KG", KeywordUtil.toUpperCaseFirst("25kg"));
	}

	@Test
	public void urlSlugsAndInquiryLink() {
		assertEquals("Hello-World", URL.replace(" Hello, World! "));
		assertEquals("caf%C3%A9-bar", URL.replaceAndToLowerCase("Café & Bar"));
		assertEquals("a-b", URL.replace("-a---b--"));
		assertEquals("", URL.replace(" "));
		// The source and the product id go through Coder.encodeX2 under the parameter name given
		// as the third argument; decoding the text after "&proId=" gives back 12.
		String link = URL.getInquirySingle("abc.com", 12, "proId");
		assertEquals("http://account.test/user/inquiry.htm?en=true&inquiryFrom=" + Coder.encodeX2("abc.com") + "&proId="
				+ Coder.encodeX2("12"), link);
		assertEquals("12", Coder.decodeX2(link.substring(link.indexOf("&proId=") + 7)));
	}

	@Test
	public void beanUtilCopiesTrimmedNonNullProperties() {
		Company from = new Company();
		from.setComName(" Acme ");
		from.setComId(5);
		Company to = new Company();
		to.setMemberId("keep");
		BeanUtil.copyProperty(to, from, "comName,memberId,comId,noSuchField");
		assertEquals("Acme", to.getComName());
		assertEquals("keep", to.getMemberId());
		assertEquals(5, to.getComId());
	}
}
