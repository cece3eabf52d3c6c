/*
 * Sends requests through a real Struts filter whose test struts.xml puts ExceptionInterceptor in
 * front of SampleAction's fail method. Each "type" parameter makes the action throw one exception,
 * and the test checks the status, forward and body the interceptor produces. The filter is built
 * once for the class on a shared MockServletContext and destroyed at the end, with TextUtil loaded
 * from "texts" first. The static handleLogging and filterExceptionCause are also called directly
 * to check the log text. That text covers the request summary lines joined by "<br />", the
 * signed-in user taken from the CAS ticket in the session, and stack traces cut after a number of
 * frames.
 */
package com.daldalia.commons.struts2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.daldalia.cas.CASClient;
import com.daldalia.cas.Ticket;
import com.daldalia.commons.exception.DomainInvalidException;
import com.daldalia.commons.exception.NotPrintException;
import com.daldalia.commons.exception.PageNotFoundException;
import com.daldalia.commons.exception.RejectException;
import com.daldalia.commons.exception.ServiceException;
import com.daldalia.commons.util.TextUtil;

import org.apache.struts2.dispatcher.ng.filter.StrutsPrepareAndExecuteFilter;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;

/**
 * ExceptionInterceptor registered in the test struts.xml, requests going through the Struts filter.
 */
public class ExceptionInterceptorTest {
	/**
	 * Expected "msg" value of the JSON error body, kept as Unicode escapes.
	 */
	private static final String SERVER_ERROR_ZH = "\u670d\u52a1\u5668\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";

	private static MockServletContext context;
	private static StrutsPrepareAndExecuteFilter filter;

	@BeforeClass
	public static void startStruts() throws Exception {
		context = new MockServletContext();
		filter = new StrutsPrepareAndExecuteFilter();
		// Initialising the filter reads the Struts configuration, so it runs once per class rather
		// than once per test.
		filter.init(new MockFilterConfig(context));
		TextUtil.init("texts");
	}

	@AfterClass
	public static void stopStruts() {
		filter.destroy();
	}

	private static MockHttpServletRequest request(String type) {
		MockHttpServletRequest req = new MockHttpServletRequest(context, "GET", "/en/fail.action");
		// The mock's constructor sets only the URI, and Struts picks the action from the servlet
		// path, so the path is set as well.
		req.setServletPath("/en/fail.action");
		req.setRemoteAddr("10.1.2.3");
		req.setParameter("type", type);
		return req;
	}

	private static MockHttpServletResponse run(MockHttpServletRequest req) throws Exception {
		// A fresh response for every call, so status, forward and body come from this request
		// alone.
		MockHttpServletResponse resp = new MockHttpServletResponse();
		filter.doFilter(req, resp, new MockFilterChain());
		return resp;
	}

	@Test
	public void pageNotFoundGives404AndItsMappedResult() throws Exception {
		MockHttpServletRequest req = request("notFound");
		MockHttpServletResponse resp = run(req);
		assertEquals(404, resp.getStatus());
		// the closer PageNotFoundException mapping wins over the ServiceException one listed first
		assertEquals("/WEB-INF/404.jsp", resp.getForwardedUrl());
		// the request summary kept for the log names the remote address
		String info = (String) req.getAttribute("com.daldalia.commons.struts2.exception");
		assertTrue(info, info.contains("IP: 10.1.2.3"));
	}

	@Test
	public void otherExceptionsTakeTheirMappingOrPropagate() throws Exception {
		// These four types share one mapping to error.jsp and keep status 200, unlike the 404 of
		// PageNotFoundException.
		for (String type : new String[] { "reject", "domain", "notPrint", "service" }) {
			MockHttpServletResponse resp = run(request(type));
			// The type serves as the assertion message, naming the failing case.
			assertEquals(type, 200, resp.getStatus());
			assertEquals(type, "/WEB-INF/error.jsp", resp.getForwardedUrl());
		}
		// no mapping: the exception goes on to Struts, which answers 500
		MockHttpServletResponse resp = run(request("runtime"));
		assertEquals(500, resp.getStatus());
		// With no mapping, no forward happens at all.
		assertNull(resp.getForwardedUrl());
	}

	@Test
	public void jsonClientGetsErrorJsonBody() throws Exception {
		MockHttpServletRequest req = request("service");
		// An Accept header naming JSON switches the interceptor from a forward to a JSON body.
		req.addHeader("Accept", "application/json, text/javascript");
		MockHttpServletResponse resp = run(req);
		assertTrue(resp.getContentType().startsWith("application/json"));
		assertEquals("{\"tip\":\"operationFail\", \"msg\":\"" + SERVER_ERROR_ZH + "\"}", resp.getContentAsString());
		// The result name is also exposed as a response header.
		assertEquals("errorJson", resp.getHeader("result"));
		assertNull(resp.getForwardedUrl());
	}

	@Test
	public void handleLoggingNamesIpAndSignedInUser() {
		MockHttpServletRequest req = new MockHttpServletRequest("POST", "/en/save.action");
		req.setRemoteAddr("10.1.2.3");
		req.addHeader("User-Agent", "junit");
		req.setQueryString("id=5");
		Ticket ticket = new Ticket();
		ticket.setMemberId("alice");
		ticket.setComId(7);
		ticket.setUserId(9);
		// The ticket stored under CASClient.TICKET_ATTR supplies the member, company and user ids
		// for the user line.
		req.getSession().setAttribute(CASClient.TICKET_ATTR, ticket);

		String log = ExceptionInterceptor.handleLogging(req, new IllegalStateException("broken"));
		// Each summary line ends in "<br />", in the order IP, User-Agent, Method.
		assertTrue(log, log.contains("IP: 10.1.2.3<br />User-Agent: junit<br />Method: POST<br />"));
		// The URL line joins the request URI and the query string with "?".
		assertTrue(log, log.contains("/en/save.action?id=5"));
		assertTrue(log, log.contains("memberId: alice, comId: 7, userId: 9"));
		assertTrue(log, log.contains("java.lang.IllegalStateException: broken"));
		// the trace of a ServiceException is cut after a few frames
		assertTrue(ExceptionInterceptor.handleLogging(req, new ServiceException("key")).endsWith("<br />at ..."));
		// not signed in: no user line
		assertFalse(ExceptionInterceptor.handleLogging(new MockHttpServletRequest(), new IllegalStateException()).contains("memberId"));

		// these types are only noted
		assertEquals("Ignore RejectException", ExceptionInterceptor.handleLogging(req, new RejectException()));
		assertEquals("Ignore PageNotFoundException", ExceptionInterceptor.handleLogging(req, new PageNotFoundException()));
		assertEquals("Ignore DomainInvalidException", ExceptionInterceptor.handleLogging(req, new DomainInvalidException()));
		assertEquals("Ignore NotPrintException", ExceptionInterceptor.handleLogging(req, new NotPrintException("key")));
	}

	@Test
	public void filterExceptionCauseKeepsTheFirstFrames() {
		// A null trace gives an empty string rather than an exception.
		assertEquals("", ExceptionInterceptor.filterExceptionCause(null, 5));
		String five = "E\nat 1\nat 2\nat 3\nat 4\nat 5\n";
		// Exactly five frames comes back unchanged, with no marker added.
		assertEquals(five, ExceptionInterceptor.filterExceptionCause(five, 5));
		// With six frames, the sixth gives way to "at ...".
		assertEquals(five + "at ...", ExceptionInterceptor.filterExceptionCause(five + "at 6\n", 5));
		// With eight frames, the first six are kept, followed by "at ...".
		assertEquals(five + "at 6\nat ...", ExceptionInterceptor.filterExceptionCause(five + "at 6\nat 7\nat 8\n", 5));
	}
}
