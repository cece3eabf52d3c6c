/*
 * Sends requests for /cn/fail.action through a Struts FilterDispatcher that is set up once for the
 * class. The "type" parameter names the case the action should hit. The tests check the status,
 * the forwarded JSP or the JSON body that result. Other tests call
 * ExceptionInterceptor.handleLogging and filterExceptionCause directly to check the log text:
 * masked cookies, the signed-in ticket's ids, HTML escaping, cut traces, and one-line notes for
 * ignored types. TextUtil is loaded with "cntexts" so that the JSON message resolves to the
 * expected Chinese text.
 */
package com.daldalia.commons.struts2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.daldalia.cas.CASClient;
import com.daldalia.cas.Ticket;
import com.daldalia.commons.exception.DomainInvalidException;
import com.daldalia.commons.exception.PageNotFoundException;
import com.daldalia.commons.exception.RejectException;
import com.daldalia.commons.exception.ServiceException;
import com.daldalia.commons.util.TextUtil;

import javax.servlet.ServletException;

import org.apache.struts2.dispatcher.FilterDispatcher;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;

/**
 * 002's ExceptionInterceptor registered in the test struts.xml, requests going through the
 * Struts 2.0 filter.
 */
public class ExceptionInterceptorTest {
	/**
	 * The Chinese server-error message expected in the JSON body, kept in escaped form.
	 */
	private static final String SERVER_ERROR_ZH = "\u670d\u52a1\u5668\u7e41\u5fd9";

	private static MockServletContext context;
	private static FilterDispatcher filter;

	@BeforeClass
	public static void startStruts() throws Exception {
		context = new MockServletContext();
		filter = new FilterDispatcher();
		// The filter is built once and shared by every test, and stopStruts destroys it.
		filter.init(new MockFilterConfig(context));
		// Messages are looked up in the "cntexts" bundle.
		TextUtil.init("cntexts");
	}

	@AfterClass
	public static void stopStruts() {
		filter.destroy();
	}

	private static MockHttpServletRequest request(String type) {
		MockHttpServletRequest req = new MockHttpServletRequest(context, "GET", "/cn/fail.action");
		// MockHttpServletRequest does not derive the servlet path from the URI, and Struts maps
		// the action from the servlet path, so it is set here.
		req.setServletPath("/cn/fail.action");
		// This address is expected later in the logged request summary.
		req.setRemoteAddr("10.1.2.3");
		req.setParameter("type", type);
		return req;
	}

	private static MockHttpServletResponse run(MockHttpServletRequest req) throws Exception {
		MockHttpServletResponse resp = new MockHttpServletResponse();
		// The action runs inside the filter, and the mock chain only ends the chain.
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
		for (String type : new String[] { "reject", "domain", "service" }) {
			MockHttpServletResponse resp = run(request(type));
			// These mappings forward to error.jsp and leave the status at 200.
			assertEquals(type, 200, resp.getStatus());
			assertEquals(type, "/WEB-INF/error.jsp", resp.getForwardedUrl());
		}
		// no mapping: the exception goes on through Struts to the container
		try {
			run(request("runtime"));
			fail();
		} catch (ServletException e) {
			// Struts wraps the exception in a ServletException, so the original message is read
			// from its cause.
			assertEquals("unmapped", e.getCause().getMessage());
		}
	}

	@Test
	public void jsonClientGetsErrorJsonBody() throws Exception {
		MockHttpServletRequest req = request("service");
		// A JSON Accept header gets a JSON reply in place of a forward.
		req.addHeader("Accept", "application/json, text/javascript");
		MockHttpServletResponse resp = run(req);
		assertTrue(resp.getContentType().startsWith("application/json"));
		assertEquals("{\"tip\":\"operationFail\", \"msg\":\"" + SERVER_ERROR_ZH + "\"}", resp.getContentAsString());
		// The result header names the result that was used, here errorJson.
		assertEquals("errorJson", resp.getHeader("result"));
		assertNull(resp.getForwardedUrl());
	}

	@Test
	public void handleLoggingNamesIpAndSignedInUser() {
		MockHttpServletRequest req = new MockHttpServletRequest("POST", "/cn/save.action");
		req.setRemoteAddr("10.1.2.3");
		// This cookie value must appear masked in the log.
		req.addHeader("Cookie", "JSESSIONID=secret");
		req.setQueryString("id=5");
		Ticket ticket = new Ticket();
		ticket.setMemberId("alice");
		ticket.setComId(7);
		ticket.setUserId(9);
		// handleLogging reads the user's ids from the ticket stored under CASClient.TICKET_ATTR.
		req.getSession().setAttribute(CASClient.TICKET_ATTR, ticket);

		String log = ExceptionInterceptor.handleLogging(req, new IllegalStateException("<b>broken</b>"));
		// session credentials are masked
		assertTrue(log, log.contains("IP: 10.1.2.3<br />Cookie: ******<br />Method: POST<br />"));
		assertTrue(log, log.contains("/cn/save.action?id=5"));
		assertTrue(log, log.contains("memberId: alice, comId: 7, userId: 9"));
		// the returned copy is HTML-escaped
		assertTrue(log, log.contains("java.lang.IllegalStateException: &lt;b&gt;broken&lt;/b&gt;"));
		// the trace of a ServiceException is cut after a few frames
		assertTrue(ExceptionInterceptor.handleLogging(req, new ServiceException("key")).endsWith("<br />at ..."));
		// not signed in: no user line
		assertFalse(ExceptionInterceptor.handleLogging(new MockHttpServletRequest(), new IllegalStateException()).contains("memberId"));

		// these types are only noted
		assertEquals("Ignore RejectException", ExceptionInterceptor.handleLogging(req, new RejectException()));
		assertEquals("Ignore PageNotFoundException", ExceptionInterceptor.handleLogging(req, new PageNotFoundException()));
		assertEquals("Ignore DomainInvalidException", ExceptionInterceptor.handleLogging(req, new DomainInvalidException()));
	}

	@Test
	public void filterExceptionCauseKeepsTheFirstFrames() {
		// An empty text stays empty, and a trace of exactly five frames comes back whole.
		assertEquals("", ExceptionInterceptor.filterExceptionCause("", 5));
		String five = "E\nat 1\nat 2\nat 3\nat 4\nat 5\n";
		assertEquals(five, ExceptionInterceptor.filterExceptionCause(five, 5));
		// For eight frames, the lines up to "at 6" are kept and "at ..." is added.
		assertEquals(five + "at 6\nat ...", ExceptionInterceptor.filterExceptionCause(five + "at 6\nat 7\nat 8\n", 5));
	}
}
