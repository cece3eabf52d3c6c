package com.daldalia.commons.struts2;

import junit.framework.AssertionFailedError;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * A host's action test built on 002's ActionTestCase (Struts 2.0): Spring and Struts started from
 * the test applicationContext.xml and struts.xml.
 */
public class SampleCNActionTest extends ActionTestCase {

	public void setUp() throws Exception {
		super.setUp();
		// The dispatcher is null only before the first test, so log4j and Spring start once and
		// are reused.
		if (dispatcher == null) {
			// The host's file is layered on the shipped base configuration, as the test checks.
			initLog4j("/action-log4j.xml");
			initSpring();
		}
		// A fresh request and response per test, bound to the shared context so the Spring beans
		// are found.
		request = new MockHttpServletRequest(servletContext);
		response = new MockHttpServletResponse();
	}

	private SampleCNAction create(String name) throws Exception {
		SampleCNAction action = createAction(SampleCNAction.class, "/cn", "hello");
		if (name != null) {
			// The name reaches the action through the invocation's parameter map. With null no
			// parameter is set, and execute adds a field error.
			proxy.getInvocation().getInvocationContext().getParameters().put("name", new String[] { name });
		}
		return action;
	}

	public void testSampleActionRunsTheNamedMethod() throws Exception {
		SampleCNAction action = create("Bob");
		execute("execute", "success");
		assertEquals("Ni hao Bob", action.getGreeting());
		assertEquals("/WEB-INF/hello.jsp", response.getForwardedUrl());
		// the shipped base configuration, with the host's file on top
		assertNotNull(Logger.getRootLogger().getAppender("console"));
		assertEquals(Level.ERROR, Logger.getLogger("org").getLevel());

		// A fresh response so the second forward is not mixed with the first.
		response = new MockHttpServletResponse();
		action = create("Bob");
		execute("bye", "bye");
		assertEquals("Bye Bob", action.getGreeting());
		assertEquals("/WEB-INF/bye.jsp", response.getForwardedUrl());
	}

	public void testExecuteFailsOnOtherResultOrErrors() throws Exception {
		create("Bob");
		assertExecuteFails("execute", "bye");
		// the result matches, but the action has a field error
		create(null);
		assertExecuteFails("execute", "success");
	}

	private void assertExecuteFails(String method, String result) throws Exception {
		try {
			// A failed execute shows up as AssertionFailedError. A pass falls through to fail().
			execute(method, result);
		} catch (AssertionFailedError e) {
			return;
		}
		fail(method + " passed with " + result);
	}

	public void testGetRandomString() {
		assertEquals(200, getRandomString(200).length());
		// Repeats "this is junit test " (19 chars) cut to length, so 23 gives 19 + "this".
		assertEquals("this is junit test this", getRandomString(23));
		assertEquals("", getRandomString(0));
	}
}
