package com.daldalia.commons.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.junit.Test;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * Requests in flight at once are made by calling the filter again from inside the chain of the
 * request before it, as a container's other threads would while that one is still running.
 */
public class ThrottleFilterTest {
	/**
	 * JUnit makes a new instance per test, so each test starts with fresh per-address counts.
	 */
	private final ThrottleFilter filter = new ThrottleFilter();
	private final List<Integer> statuses = new ArrayList<Integer>();

	/** Sends a request from ip; its chain runs the next ones while it is still in flight. */
	private void send(final String[] ips, final int i) throws IOException, ServletException {
		MockHttpServletRequest req = new MockHttpServletRequest();
		req.setRemoteAddr(ips[i]);
		MockHttpServletResponse resp = new MockHttpServletResponse();
		filter.doFilter(req, resp, new FilterChain() {
			public void doFilter(ServletRequest request, ServletResponse response) throws IOException, ServletException {
				if (i + 1 < ips.length) {
					send(ips, i + 1);
				}
			}
		});
		// The status is added after the chain returns, so later requests land first. Inserting at
		// 0 keeps the list in send order.
		statuses.add(0, resp.getStatus());
	}

	@Test
	public void limitsConcurrentRequestsPerAddress() throws Exception {
		filter.init(new MockFilterConfig());
		// At most two requests at once per address.
		filter.setMaxConcurrentRequests(2);
		// three from .1 at once, one from .2 in between
		send(new String[] { "10.0.0.1", "10.0.0.1", "10.0.0.2", "10.0.0.1" }, 0);
		// The fourth request is the third one in flight from .1, so it gets 503. The .2 request is
		// counted apart.
		assertEquals("[200, 200, 200, 503]", statuses.toString());

		// all finished: .1 gets its two places back
		statuses.clear();
		send(new String[] { "10.0.0.1", "10.0.0.1" }, 0);
		assertEquals("[200, 200]", statuses.toString());
	}

	@Test
	public void countDropsWhenTheChainFailsAndZeroRejectsAll() throws Exception {
		filter.setMaxConcurrentRequests(1);
		MockHttpServletRequest req = new MockHttpServletRequest();
		// Both calls use the same address with a limit of 1. Had the first failed call kept its
		// place, the second would get 503, skip the chain and reach fail().
		for (int i = 0; i < 2; i++) {
			try {
				filter.doFilter(req, new MockHttpServletResponse(), new FilterChain() {
					public void doFilter(ServletRequest request, ServletResponse response) throws ServletException {
						throw new ServletException("failed");
					}
				});
				fail();
			} catch (ServletException e) {
				// the first failure freed its place, so the second request got through too
			}
		}

		// With a limit of zero even the first request is refused.
		filter.setMaxConcurrentRequests(0);
		send(new String[] { "10.0.0.3" }, 0);
		assertEquals("[503]", statuses.toString());
	}
}
