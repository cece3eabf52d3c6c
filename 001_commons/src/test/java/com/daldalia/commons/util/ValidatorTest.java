/*
 * Checks Validator's format checks and PasswordCheck's strength score on fixed inputs. Member ids
 * are tested against exclude lists from Config, and Chinese detection skips characters listed in
 * Config, so those tests set their keys just before the asserts.
 */
package com.daldalia.commons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daldalia.commons.Config;

import org.junit.Test;

public class ValidatorTest {

	@Test
	public void memberIdIsCheckedAgainstConfigExcludes() {
		// The plain list matches without regard to case, so ADMIN is refused; the regular
		// expressions are case-sensitive, so testuser is refused and Testuser passes.
		Config.setString("memberId.excludes", "Admin,root");
		Config.setString("memberId.excludesRegexp", "test.*,.*[0-9]{4}");
		assertEquals("ok", Validator.isMemberId("goodid"));
		assertEquals("used", Validator.isMemberId("ADMIN"));
		assertEquals("used", Validator.isMemberId("testuser"));
		assertEquals("ok", Validator.isMemberId("Testuser"));
		// A run of four digits meets the second pattern, so abc2024 is reported as used.
		assertEquals("used", Validator.isMemberId("abc2024"));
		// Invalid covers an empty id, a leading digit, three letters, 21 characters and a dot;
		// none of these reach the exclude checks.
		assertEquals("invalid", Validator.isMemberId(""));
		assertEquals("invalid", Validator.isMemberId("1abc"));
		assertEquals("invalid", Validator.isMemberId("abc"));
		assertEquals("invalid", Validator.isMemberId("a23456789012345678901"));
		assertEquals("invalid", Validator.isMemberId("ab.cd"));
	}

	@Test
	public void urlEmailMobilePasswordAndIds() {
		assertTrue(Validator.isUrl("http://www.abc.com/a?b=1&c=%20"));
		// A scheme is not needed but a dot is, so abc fails; null gives false rather than an
		// exception.
		assertTrue(Validator.isUrl("abc.com"));
		assertFalse(Validator.isUrl("abc"));
		assertFalse(Validator.isUrl(null));
		assertTrue(Validator.isEmail("a.b@example.com", false));
		assertFalse(Validator.isEmail("a.b@", false));
		assertTrue(Validator.isMobile("13812345678"));
		// A +86- or 0086- prefix is allowed; ten digits fail, and a number starting 12 is refused.
		assertTrue(Validator.isMobile("+86-15912345678"));
		assertTrue(Validator.isMobile("0086-17012345678"));
		assertFalse(Validator.isMobile("12812345678"));
		assertFalse(Validator.isMobile("1381234567"));
		// Six characters pass, five and 21 fail, and a space fails at any length.
		assertTrue(Validator.isPassword("abc12!"));
		assertFalse(Validator.isPassword("abc 123"));
		assertFalse(Validator.isPassword("abc12"));
		assertFalse(Validator.isPassword("abcdefghij0123456789x"));
		assertTrue(Validator.isIds("1,2,30"));
		// An empty item between commas is accepted, but a leading comma, a letter or blank input
		// is not.
		assertTrue(Validator.isIds("12,,3"));
		assertFalse(Validator.isIds(",1"));
		assertFalse(Validator.isIds("1,a"));
		assertFalse(Validator.isIds(" "));
		assertTrue(Validator.containsValue(new String[] { "abc" }, "ABC"));
		// The three-argument form returns the found value on a match and its third argument
		// otherwise.
		assertEquals("x", Validator.containsValue(new String[] { "abc" }, "ABC2", "x"));
		assertEquals(2, Validator.containsValue(new int[] { 1, 2 }, 2, 0));
	}

	@Test
	public void telephoneParts() {
		// The country code needs its leading zeros (86 fails), the area code its leading zero (21
		// fails), and six digits are too few; a hyphen inside the number is allowed, and 852
		// passes with no area code.
		assertTrue(Validator.isTel("0086", "021", "1234-5678"));
		assertTrue(Validator.isTel("852", "", "12345678"));
		assertFalse(Validator.isTel("86", "021", "12345678"));
		assertFalse(Validator.isTel("0086", "21", "12345678"));
		assertFalse(Validator.isTel("0086", "021", "123456"));
		// The two-part form takes area and number; a comma extension is allowed, a letter in the
		// area is not.
		assertTrue(Validator.isTel("0571", "88888888,6"));
		assertFalse(Validator.isTel("0571x", "88888888"));
		assertFalse(Validator.isTelNumber("123 4567"));
	}

	@Test
	public void chineseIgnoresConfiguredCharacters() {
		// With ™ and ® ignored, Latin letters, a space and those signs are not Chinese; © is not
		// listed and counts until passed as an extra ignored character.
		Config.setString("ignore.char", "™,®");
		assertTrue(Validator.isChinese("abc中"));
		assertFalse(Validator.isChinese("abc"));
		assertFalse(Validator.isChinese("Acme™ ®"));
		assertTrue(Validator.isChinese("Acme©"));
		assertFalse(Validator.isChinese("Acme©", new String[] { "©" }));
		assertFalse(Validator.isChinese(""));
		// filterChinese drops the Chinese characters and keeps the rest in order.
		assertEquals("ab", Validator.filterChinese("a中b文"));
	}

	@Test
	public void ipAndInnerIp() {
		assertTrue(Validator.isIP("8.8.8.8"));
		// Each of the four parts must be numeric and at most 255.
		assertFalse(Validator.isIP("256.1.1.1"));
		assertFalse(Validator.isIP("1.2.3"));
		assertFalse(Validator.isIP("a.b.c.d"));
		assertTrue(Validator.isInnerIP("10.0.0.1"));
		assertTrue(Validator.isInnerIP("192.168.0.5"));
		// Both ends of 172.16 to 172.31 are inner; 172.32 is outside.
		assertTrue(Validator.isInnerIP("172.16.0.1"));
		assertTrue(Validator.isInnerIP("172.31.255.1"));
		assertFalse(Validator.isInnerIP("172.32.0.1"));
		assertFalse(Validator.isInnerIP("8.8.8.8"));
		assertFalse(Validator.isInnerIP("abc"));
	}

	@Test
	public void passwordStrength() {
		// Letters and digits in three characters still score 1, unlike abc123 below.
		assertEquals(1, PasswordCheck.check("ab1"));
		// one kind of character: a run scores 1, anything else 2
		assertEquals(1, PasswordCheck.check("abcdef"));
		assertEquals(1, PasswordCheck.check("123456"));
		assertEquals(2, PasswordCheck.check("qwerty"));
		assertEquals(2, PasswordCheck.check("QWERTY"));
		// One symbol before a keyboard row does not lift the score; letters with digits give 2,
		// and adding upper case gives 3.
		assertEquals(2, PasswordCheck.check("#qwerty"));
		assertEquals(2, PasswordCheck.check("abc123"));
		assertEquals(3, PasswordCheck.check("Abc123"));
		// the same character throughout drops to 1
		assertEquals(1, PasswordCheck.check("aaaaaa"));
		assertEquals(1, PasswordCheck.check("111111"));
	}
}
