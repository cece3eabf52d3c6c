package com.daldalia.commons;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.Cookie;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * Test helper: acts as the browser between two page requests, carrying cookies from one request
 * and its response to the next request (a cookie with max age 0 is dropped).
 */
public final class TestWeb {

	private TestWeb() {
	}

	/** The next request of the same browser, with the given parameters as name, value pairs. */
	public static MockHttpServletRequest next(MockHttpServletRequest prev, MockHttpServletResponse resp,
			String... params) {
		// Keyed by name in insertion order, so a cookie the response sets replaces the request's
		// cookie of that name.
		Map<String, Cookie> jar = new LinkedHashMap<String, Cookie>();
		if (prev != null && prev.getCookies() != null) {
			for (Cookie c : prev.getCookies()) {
				jar.put(c.getName(), c);
			}
		}
		if (resp != null) {
			for (Cookie c : resp.getCookies()) {
				if (c.getMaxAge() == 0) {
					jar.remove(c.getName());
				} else {
					// A fresh cookie carries only name and value, as a browser sends it back;
					// domain, path and max age are not passed on.
					jar.put(c.getName(), new Cookie(c.getName(), c.getValue()));
				}
			}
		}
		MockHttpServletRequest req = new MockHttpServletRequest();
		if (!jar.isEmpty()) {
			req.setCookies(jar.values().toArray(new Cookie[jar.size()]));
		}
		// Parameters go in pairs, and a trailing name without a value is ignored: ("a", "1", "b")
		// adds only a=1.
		for (int i = 0; i + 1 < params.length; i += 2) {
			req.addParameter(params[i], params[i + 1]);
		}
		return req;
	}

	/** The value of the cookie the response sets last under that name, or null. */
	public static Cookie cookie(MockHttpServletResponse resp, String name) {
		Cookie found = null;
		// There is no break, so the last cookie of that name wins.
		for (Cookie c : resp.getCookies()) {
			if (c.getName().equals(name)) {
				found = c;
			}
		}
		return found;
	}
}
