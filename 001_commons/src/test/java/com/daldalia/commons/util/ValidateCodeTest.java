/*
 * Drives the ValidateCode servlet with Spring mock requests: a GET with a key parameter writes a
 * PNG captcha and stores its code in the session, and isValid checks a guess against it. The
 * helper get checks the image type and size and that the session holds exactly one attribute, then
 * returns that stored code so tests can compare guesses with it.
 */
package com.daldalia.commons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;

public class ValidateCodeTest {
	/**
	 * One servlet, initialised once, serves each request in the class.
	 */
	private static final ValidateCode servlet = new ValidateCode();

	@BeforeClass
	public static void initServlet() throws Exception {
		servlet.init(new MockServletConfig());
	}

	/** GETs the image with the given parameter and returns the code stored in the session. */
	private static String get(MockHttpServletRequest req, String param, String key) throws Exception {
		req.setParameter(param, key);
		MockHttpServletResponse resp = new MockHttpServletResponse();
		servlet.doGet(req, resp);
		assertEquals("image/png", resp.getContentType());
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(resp.getContentAsByteArray()));
		assertEquals(150, image.getWidth());
		assertEquals(50, image.getHeight());
		// Exactly one session attribute is expected, so the code can be read without knowing its
		// attribute name.
		List<String> names = Collections.list(req.getSession().getAttributeNames());
		assertEquals(1, names.size());
		return (String) req.getSession().getAttribute(names.get(0));
	}

	@Test
	public void writesCaptchaAndAcceptsItsCodeOnce() throws Exception {
		MockHttpServletRequest req = new MockHttpServletRequest();
		String code = get(req, "hi_vc_key", "login");
		assertEquals(5, code.length());
		assertTrue(code.matches("[abcde2345678gfhkynmsprtuvwx]+"));

		assertFalse(ValidateCode.isValid(req, "other", code));
		// The upper-cased code is refused under another key yet accepted under the key it was made
		// for, so the match ignores case.
		assertTrue(ValidateCode.isValid(req, "login", code.toUpperCase()));
		// After one success the code is gone, so the same guess now fails.
		assertFalse(ValidateCode.isValid(req, "login", code));
		assertFalse(ValidateCode.isValid(req, "", code));
		// a wrong guess uses the code up as well
		code = get(req, "hi_vc_key", "login");
		assertFalse(ValidateCode.isValid(req, "login", "zzzzz"));
		assertFalse(ValidateCode.isValid(req, "login", code));
	}

	@Test
	public void oldKeyStillWorksAndNoKeyGivesEmptyResponse() throws Exception {
		MockHttpServletRequest req = new MockHttpServletRequest();
		// The parameter name with an upper-case prefix is accepted too.
		String code = get(req, "HI_vc_key", "reg");
		assertTrue(ValidateCode.isValid(req, "reg", code));

		req = new MockHttpServletRequest();
		// With a session but no key parameter, the servlet writes no bytes and stores nothing in
		// the session.
		req.setSession(new MockHttpSession());
		MockHttpServletResponse resp = new MockHttpServletResponse();
		servlet.doGet(req, resp);
		assertEquals(0, resp.getContentAsByteArray().length);
		assertFalse(req.getSession().getAttributeNames().hasMoreElements());
	}
}
