package com.daldalia.commons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class CoderTest {

	@Test
	public void encodesAndDecodesHtmlXmlUrlBase64Utf8AndMd5() {
		String html = "<a href=\"x\" title='y'>&</a>";
		// encodeHTML escapes only the angle brackets. Quotes, apostrophes and the bare ampersand
		// pass through unchanged.
		assertEquals("&lt;a href=\"x\" title='y'&gt;&&lt;/a&gt;", Coder.encodeHTML(html));
		String xhtml = Coder.encodeXHTML(html);
		// encodeXHTML also escapes the ampersand and both quote kinds, writing the apostrophe as
		// &#039;. decodeXHTML reverses all of them.
		assertEquals("&lt;a href=&quot;x&quot; title=&#039;y&#039;&gt;&amp;&lt;/a&gt;", xhtml);
		assertEquals(html, Coder.decodeXHTML(xhtml));
		// Blank input gives an empty string rather than an escaped space, and null decodes to an
		// empty string.
		assertEquals("", Coder.encodeXHTML(" "));
		assertEquals("", Coder.decodeXHTML(null));
		String xml = Coder.encodeXML(html);
		// XML writes the apostrophe as &apos; where XHTML uses &#039;.
		assertEquals("&lt;a href=&quot;x&quot; title=&apos;y&apos;&gt;&amp;&lt;/a&gt;", xml);
		assertEquals(html, Coder.decodeXML(xml));
		// an escaped entity is decoded once, back to the entity text
		assertEquals("Type &lt;br&gt;", Coder.decodeXHTML("Type &amp;lt;br&amp;gt;"));
		assertEquals("&quot;x&quot;", Coder.decodeXML("&amp;quot;x&amp;quot;"));

		// This is form-style encoding: a space becomes +, and the Chinese character becomes its
		// three UTF-8 bytes in percent form.
		assertEquals("a+b%26c%2F%E4%B8%AD", Coder.encodeURL("a b&c/中"));
		assertEquals("a b&c/中", Coder.decodeURL("a+b%26c%2F%E4%B8%AD"));
		assertEquals("aGVsbG8=", Coder.encodeBase64("hello"));
		assertEquals("hello", Coder.decodeBase64("aGVsbG8="));
		// UTF-8 bytes that were read as ISO-8859-1 are read again as UTF-8
		assertEquals("中文", Coder.encodeUTF8(new String("中文".getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1)));
		// MD5 is returned as 32 lowercase hex digits.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Coder.md5("abc"));
	}

	@Test
	public void x2AndDesTokensRoundTrip() {
		// X2 shifts even positions up and odd positions down by one before Base64
		assertEquals(Coder.encodeBase64("ba"), Coder.encodeX2("ab"));
		String token = "user@example.com[/]secret[/]1700000000000";
		assertEquals(token, Coder.decodeX2(Coder.encodeX2(token)));
		assertEquals("12,34", Coder.decodeX2(Coder.encodeX2("12,34")));
		assertEquals("", Coder.decodeX2(""));
		assertEquals("", Coder.decodeX2(null));

		String des = Coder.encodeDES("member=12;中");
		assertTrue(des.matches("[0-9a-f]{32}"));
		assertEquals(des, Coder.encodeDES("member=12;中"));
		assertNotEquals(des, Coder.encodeDES("member=13;中"));
		assertEquals("member=12;中", Coder.decodeDES(des));
		assertEquals("", Coder.encodeDES(null));
		// text that is not cipher text of the key comes back unchanged
		assertEquals("not-hex", Coder.decodeDES("not-hex"));
		assertEquals("0011223344556677", Coder.decodeDES("0011223344556677"));
	}
}
