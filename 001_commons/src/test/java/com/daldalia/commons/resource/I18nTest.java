/*
 * Checks I18n, which loads one resource bundle per language named in init and looks texts up by
 * key. A lookup can use the default language, a language code or a Locale, and fills {n}
 * placeholders from the arguments. Messages does the same, bound to one language. init runs before
 * each test, so the re-init in the jar test does not leak into the others.
 */
package com.daldalia.commons.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Locale;
import java.util.MissingResourceException;

import org.junit.Before;
import org.junit.Test;

/**
 * Bundles i18n/messages_en.properties and _zh.properties of the test resources.
 */
public class I18nTest {
	private static final String[] PARAMS = { "Ann", "Bob" };
	private static final String HELLO_ZH = "\u4f60\u597d";

	@Before
	public void init() {
		// Arguments are the base name, the comma-separated languages to load, and the default
		// language.
		I18n.init("i18n.messages", "en,zh", "en");
	}

	@Test
	public void getTextByDefaultLanguageLanguageAndLocale() {
		assertEquals("Hello", I18n.getText("hello"));
		assertEquals(HELLO_ZH, I18n.getText("hello", "zh"));
		assertEquals(HELLO_ZH, I18n.getText("hello", Locale.CHINA));
		assertEquals("Hello Ann and Bob", I18n.getText("greet", PARAMS));
		assertEquals(HELLO_ZH + " Ann \u548c Bob", I18n.getText("greet", "zh", PARAMS));
		assertEquals("Hello Ann and Bob", I18n.getText("greet", Locale.ENGLISH, PARAMS));

		try {
			I18n.getText("missing");
			fail();
		} catch (MissingResourceException e) {
		}
		try {
			// a language not given to init has no bundle
			I18n.getText("hello", "fr");
			fail();
		} catch (NullPointerException e) {
		}
	}

	@Test
	public void bundleInsideAJarLoads() {
		// The base name resolves through the class path, here to a bundle packed inside the
		// servlet API jar.
		I18n.init("javax.servlet.LocalStrings", "fr", "fr");
		assertEquals("true", I18n.getText("value.true"));
	}

	@Test
	public void messagesFillArgumentsInTheirLanguage() {
		Messages zh = new Messages("zh");
		assertEquals(HELLO_ZH, zh.getText("hello"));
		assertEquals(HELLO_ZH + " Ann \u548c Bob", zh.getText("greet", "Ann", "Bob"));
		Messages en = new Messages("en");
		// greet uses two placeholders, so arguments past the second are ignored.
		assertEquals("Hello 1 and 2", en.getText("greet", "1", "2", "3", "4", "5", "6"));
		// MessageFormat quoting applies only when arguments are given
		assertEquals("It's x", en.getText("quote", "x"));
		assertEquals("It''s {0}", en.getText("quote"));
	}
}
