/*
 * Hands out per-request basket objects and clears the basket cookies. getBasket and getNewBasket
 * store the basket they build in a request attribute, so repeated calls within one request get the
 * same instance, while removeBasket expires four cookies through removeCookie.
 */
package com.daldalia.commons.basket;

import com.daldalia.commons.Config;
import com.daldalia.commons.util.StringUtil;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ENBasketFactory {

	/**
	 * Request attribute keys; the two kinds of basket use distinct keys so each is cached
	 * separately.
	 */
	private static String BASKET = "com.daldalia.commons.basket";
	
	private static String BASKET_NEW = "com.daldalia.commons.basket.new";

	/**
	 * A browser deletes a cookie only when name, path and domain match the stored cookie, so path
	 * "/" and the configured basket.domain must match how the basket cookies were written; Max-Age
	 * 0 makes the browser drop the cookie at once. With no domain configured, the cookie is sent
	 * without a Domain attribute.
	 */
	private static void removeCookie(HttpServletRequest request,HttpServletResponse response, String name) {
		Cookie cookie = new Cookie(name, "");
		cookie.setMaxAge(0);
		cookie.setPath("/");
		if (StringUtil.isNotEmpty(Config.getString("basket.domain"))) {
			cookie.setDomain(Config.getString("basket.domain"));
		}
		response.addCookie(cookie);
	}

	/**
	 * Expires the company, product, trade and inquiry cookies by name; it leaves any basket object
	 * already cached in the request attributes in place.
	 */
	public static void removeBasket(HttpServletRequest request,HttpServletResponse response) {
		removeCookie(request, response, "hs_en_basket_company");
		removeCookie(request, response, "hs_en_basket_product");
		removeCookie(request, response, "hs_en_basket_trade");
		removeCookie(request, response, "hs_en_basket_inquiry");
	}

	/**
	 * The first call in a request builds a NewBasketCookieImpl with the configured domain and
	 * "en", and later calls in the same request return that same object.
	 */
	public static NewBasket getNewBasket(HttpServletRequest request) {
		NewBasket basket = (NewBasket) request.getAttribute(BASKET_NEW);
		if (basket == null) {
			basket = new NewBasketCookieImpl(request, Config.getString("basket.domain"),"en");
			request.setAttribute(BASKET_NEW, basket);
		}
		return basket;
	}

	/**
	 * Same per-request caching as getNewBasket, but builds an ENBasketCookieImpl stored under a
	 * separate key.
	 */
	public static Basket getBasket(HttpServletRequest request) {
		Basket basket = (Basket) request.getAttribute(BASKET);
		if (basket == null) {
			basket = new ENBasketCookieImpl(request,Config.getString("basket.domain"));
			request.setAttribute(BASKET, basket);
		}
		return basket;
	}
}
