package com.daldalia.commons.util;

import com.daldalia.commons.Config;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Request, cookie and image URL helpers.
 */
public class WebUtil {

	/**
	 * The client address as the servlet container sees it.
	 */
	public static String getRemoteIP(HttpServletRequest request) {
		// Proxy headers are not read. Behind a proxy, this is the proxy's address.
		return request.getRemoteAddr();
	}

	/**
	 * The value of the named cookie; "" when there is no such cookie.
	 */
	public static String getCookieValue(HttpServletRequest request, String name) {
		Cookie[] cookies = request.getCookies();
		if (cookies == null) {
			return "";
		}
		for (Cookie cookie : cookies) {
			// The first cookie with that name wins. A browser may send several, set on different
			// paths or domains.
			if (name.equals(cookie.getName())) {
				return cookie.getValue() == null ? "" : cookie.getValue();
			}
		}
		return "";
	}

	/**
	 * Sets a browser-session cookie on path "/", with the domain only when it is not empty.
	 */
	public static void addCookie(HttpServletResponse response, String name, String value, String domain) {
		// Max age -1: the cookie ends when the browser closes.
		saveCookie(response, name, value, domain, -1);
	}

	/**
	 * Expires the named cookie on path "/" and the given domain.
	 */
	public static void removeCookie(HttpServletResponse response, String name, String domain) {
		// Max age 0 deletes the cookie. Path and domain must match those it was set with, or the
		// browser keeps it.
		saveCookie(response, name, "", domain, 0);
	}

	private static void saveCookie(HttpServletResponse response, String name, String value, String domain, int maxAge) {
		Cookie cookie = new Cookie(name, value);
		cookie.setMaxAge(maxAge);
		cookie.setPath("/");
		if (StringUtil.isNotEmpty(domain)) {
			cookie.setDomain(domain);
		}
		response.addCookie(cookie);
	}

	/**
	 * The request parameter; "" when absent.
	 */
	public static String getParam(HttpServletRequest request, String name) {
		String value = request.getParameter(name);
		return value == null ? "" : value;
	}

	/**
	 * All values of the request parameter; an empty array when absent.
	 */
	public static String[] getParamValues(HttpServletRequest request, String name) {
		String[] values = request.getParameterValues(name);
		return values == null ? new String[0] : values;
	}

	/**
	 * The request parameter as an int; 0 when absent, blank or not a number.
	 */
	public static int getParamInt0(HttpServletRequest request, String name) {
		// Trimmed first, so " 12 " reads as 12.
		return StringUtil.toInt(getParam(request, name).trim(), 0);
	}

	/**
	 * URL of a stored image path on config img.base; null or "" gives "".
	 */
	public static String getImgPath(String path) {
		if (StringUtil.isEmpty(path)) {
			return "";
		}
		// img.base is read on every call, so a config reload takes effect at once.
		return join(Config.getString("img.base"), path);
	}

	/** URL of the 75-pixel variant: "a/b.jpg" is served as "a/b_75.jpg". */
	public static String get75ImgPath(String path) {
		return getImgPath(sizePath(path, 75));
	}

	/** URL of the 100-pixel variant: "a/b.jpg" is served as "a/b_100.jpg". */
	public static String get100ImgPath(String path) {
		return getImgPath(sizePath(path, 100));
	}

	/** URL of the 240-pixel variant: "a/b.jpg" is served as "a/b_240.jpg". */
	public static String get240ImgPath(String path) {
		return getImgPath(sizePath(path, 240));
	}

	/**
	 * URL of a stored attachment path on config img.fileLink; null or "" gives "".
	 */
	public static String getFilePath(String path) {
		if (StringUtil.isEmpty(path)) {
			return "";
		}
		return join(Config.getString("img.fileLink"), path);
	}

	/**
	 * Inserts "_size" before the extension of the file name, or appends it when there is none.
	 */
	private static String sizePath(String path, int size) {
		if (StringUtil.isEmpty(path)) {
			// null or "" passes through, and getImgPath then turns it into "".
			return path;
		}
		int dot = path.lastIndexOf('.');
		// A dot only in a directory, as in "a.b/c", is not an extension and gives "a.b/c_75". A
		// path with no dot or slash compares -1 <= -1.
		if (dot <= path.lastIndexOf('/')) {
			return path + "_" + size;
		}
		// Only the last dot counts: "a/b.tar.gz" gives "a/b.tar_75.gz".
		return path.substring(0, dot) + "_" + size + path.substring(dot);
	}

	/**
	 * Joins base and path with exactly one "/" between them.
	 */
	private static String join(String base, String path) {
		boolean baseSlash = base.endsWith("/");
		boolean pathSlash = path.startsWith("/");
		if (baseSlash && pathSlash) {
			return base + path.substring(1);
		}
		if (baseSlash || pathSlash) {
			// Slashes elsewhere in either part are kept as they are.
			return base + path;
		}
		return base + "/" + path;
	}
}
