/*
 * A JUnit 3 style test of SampleAction on ActionTestCase: methods named test* run, each after
 * setUp. setUp starts log4j and Spring only while no dispatcher exists yet, then gives every test
 * a fresh mock request and response. Each test creates the action for namespace /en and action
 * hello, puts parameters into the invocation context, and runs it through execute, which checks
 * the result name.
 */
package com.daldalia.commons.struts2;

import junit.framework.AssertionFailedError;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * A host's action test built on ActionTestCase: Spring and Struts started from the test
 * applicationContext.xml and struts.xml.
 */
public class SampleActionTest extends ActionTestCase {

	public void setUp() throws Exception {
		super.setUp();
		// Guarding on dispatcher keeps the configuration from being loaded again once a dispatcher
		// exists.
		if (dispatcher == null) {
			initLog4j("/action-log4j.xml");
			initSpring();
		}
		request = new MockHttpServletRequest(servletContext);
		response = new MockHttpServletResponse();
	}

	public void testSampleActionRunsWithSpringAndStruts() throws Exception {
		SampleAction action = createAction(SampleAction.class, "/en", "hello");
		// Parameters go into the invocation context after createAction and before execute, so the
		// action receives them when it runs.
		proxy.getInvocation().getInvocationContext().getParameters().put("name", new String[] { "Bob" });
		execute("execute", "success");
		assertEquals("Hello Bob", action.getGreeting());
		assertEquals("/WEB-INF/hello.jsp", response.getForwardedUrl());
		// the shipped base configuration, with the host's file on top
		assertNotNull(Logger.getRootLogger().getAppender("console"));
		assertEquals(Level.ERROR, Logger.getLogger("org").getLevel());
	}

	public void testExecuteFailsOnOtherResultOrErrors() throws Exception {
		createAction(SampleAction.class, "/en", "hello");
		proxy.getInvocation().getInvocationContext().getParameters().put("name", new String[] { "Bob" });
		// The action returns success, so expecting input must fail.
		assertExecuteFails("input");
		// the result matches, but the action has a field error
		createAction(SampleAction.class, "/en", "hello");
		assertExecuteFails("success");
	}

	private void assertExecuteFails(String result) throws Exception {
		try {
			// execute reports a mismatch by throwing AssertionFailedError. Catching it is the pass
			// case, and returning normally falls through to fail.
			execute("execute", result);
		} catch (AssertionFailedError e) {
			return;
		}
		fail("execute passed with " + result);
	}

	public void testGetRandomString() {
		assertEquals(200, getRandomString(200).length());
		// 23 characters: the 19 of "this is junit test " followed by the first 4 of the phrase
		// again.
		assertEquals("this is junit test this", getRandomString(23));
		// A length of zero gives the empty string.
		assertEquals("", getRandomString(0));
	}
}
