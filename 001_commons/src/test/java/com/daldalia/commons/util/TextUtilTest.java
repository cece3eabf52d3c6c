/*
 * Loads the texts bundle into TextUtil once and checks lookups by language code, by Locale and
 * through a class, with and without message parameters. init starts a Struts dispatcher and sets
 * an ActionContext on a fresh value stack before TextUtil.init, and cleanup clears that context
 * before cleaning up the dispatcher.
 */
package com.daldalia.commons.util;

import static org.junit.Assert.assertEquals;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.util.ValueStack;
import com.opensymphony.xwork2.util.ValueStackFactory;

import java.util.HashMap;
import java.util.Locale;

import org.apache.struts2.dispatcher.Dispatcher;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockServletContext;

/**
 * Bundle texts.properties and texts_zh.properties of the test resources. The overloads taking a
 * class read the action context, so the test runs inside one, as an action does.
 */
public class TextUtilTest {
	/**
	 * Expected zh text of serverError; the code "zh", Locale.CHINESE and the class overload must
	 * all give it.
	 */
	private static final String SERVER_ERROR_ZH = "\u670d\u52a1\u5668\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
	/**
	 * Fill the two placeholders of greet in order, giving "Hello Ann and Bob" in English.
	 */
	private static final String[] PARAMS = { "Ann", "Bob" };

	private static Dispatcher dispatcher;

	@BeforeClass
	public static void init() {
		dispatcher = new Dispatcher(new MockServletContext(), new HashMap<String, String>());
		dispatcher.init();
		// The value stack factory comes from the dispatcher's container, so dispatcher.init must
		// run first.
		ValueStack stack = dispatcher.getContainer().getInstance(ValueStackFactory.class).createValueStack();
		ActionContext.setContext(new ActionContext(stack.getContext()));
		TextUtil.init("texts");
	}

	@AfterClass
	public static void cleanup() {
		ActionContext.setContext(null);
		dispatcher.cleanup();
	}

	@Test
	public void getTextByLanguageLocaleAndClass() {
		assertEquals(SERVER_ERROR_ZH, TextUtil.getText("serverError", "zh"));
		assertEquals(SERVER_ERROR_ZH, TextUtil.getText("serverError", Locale.CHINESE));
		assertEquals("Server error, please try again later.", TextUtil.getText("serverError", Locale.ENGLISH));
		assertEquals("Hello Ann and Bob", TextUtil.getText("greet", "en", PARAMS));
		assertEquals("\u4f60\u597d Ann \u548c Bob", TextUtil.getText("greet", Locale.CHINESE, PARAMS));
		// through the bundles of a class, falling back to the default bundle
		assertEquals(SERVER_ERROR_ZH, TextUtil.getText(TextUtilTest.class, "serverError", "zh"));
		assertEquals("Hello Ann and Bob", TextUtil.getText(TextUtilTest.class, "greet", Locale.ENGLISH, PARAMS));
		assertEquals("\u4f60\u597d Ann \u548c Bob", TextUtil.getText(TextUtilTest.class, "greet", "zh", PARAMS));
	}

	@Test
	public void missingKeyGivesTheKey() {
		// A key found in no bundle comes back as it stands, and any parameters are not applied to
		// it.
		assertEquals("nothing", TextUtil.getText("nothing", "zh"));
		assertEquals("nothing", TextUtil.getText("nothing", Locale.ENGLISH, PARAMS));
		assertEquals("nothing", TextUtil.getText(TextUtilTest.class, "nothing", "en"));
		assertEquals("nothing", TextUtil.getText(TextUtilTest.class, "nothing", Locale.ENGLISH, PARAMS));
	}
}
