/*
 * Creates and caches per-request basket objects that keep basket data in cookies, and clears those
 * cookies. Each getter stores its basket as a request attribute, so later calls in the same
 * request share one instance. getBasket picks a Chinese or English cookie implementation by
 * language, while getNewBasket passes the language through to a single implementation.
 */
package com.daldalia.commons.basket;

import com.daldalia.commons.Config;
import com.daldalia.commons.util.StringUtil;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 获取询盘篮. 篮子的三类数据统一存于cookie中。
 */
public class BasketFactory {

	private static String BASKET = "com.daldalia.commons.basket";
	private static String BASKET_NEW = "com.daldalia.commons.basket.new";
	/**
	 * Deletes a cookie by sending an empty one with max age 0. Path and domain are set so the
	 * browser matches and drops the stored cookie, and the domain is only set when basket.domain
	 * is configured.
	 */
	private static void removeCookie(HttpServletRequest request,HttpServletResponse response, String name) {
		Cookie cookie = new Cookie(name, "");
		cookie.setMaxAge(0);
		cookie.setPath("/");
		if(StringUtil.isNotEmpty(Config.getString("basket.domain"))){
			cookie.setDomain(Config.getString("basket.domain"));
		}
		response.addCookie(cookie);
	}

	public static void removeBasket(HttpServletRequest request,HttpServletResponse response) {
		// Defaults to the Chinese cookie names, whereas both getters default to English.
		removeBasket(request, response, "cn");
	}

	public static void removeBasket(HttpServletRequest request,HttpServletResponse response, String lang) {
		if (StringUtil.equalsIgnoreCase(lang, "cn")) {
			removeCookie(request, response, "hs_basket_company");
			removeCookie(request, response, "hs_basket_product");
			removeCookie(request, response, "hs_basket_trade");
			removeCookie(request, response, "hs_basket_inquiry");
		} else {
			// Any language other than cn, compared case-insensitively, clears the en cookie names.
			removeCookie(request, response, "hs_en_basket_company");
			removeCookie(request, response, "hs_en_basket_product");
			removeCookie(request, response, "hs_en_basket_trade");
			removeCookie(request, response, "hs_en_basket_inquiry");
		}
	}
	
	public static NewBasket getNewBasket(HttpServletRequest request){
		return getNewBasket(request, "en");
	}

	public static NewBasket getNewBasket(HttpServletRequest request, String language) {
		// The cached basket is returned as is, so a later call in the same request with another
		// language still gets the first one.
		NewBasket basket = (NewBasket) request.getAttribute(BASKET_NEW);
		if (basket == null) {
			basket = new NewBasketCookieImpl(request, Config.getString("basket.domain"), language);
			request.setAttribute(BASKET_NEW, basket);
		}
		return basket;
	}

	/**
	 * 获取 Product Basket
	 * 
	 * @param request
	 *            Request
	 * @return Basket
	 */
	public static Basket getBasket(HttpServletRequest request) {
		return getBasket(request, "en");
	}
	
	public static Basket getBasket(HttpServletRequest request, String language) {
		Basket basket = (Basket) request.getAttribute(BASKET);
		if (basket == null) {
			if (StringUtil.equalsIgnoreCase(language, "cn")) {
				basket = new CNBasketCookieImpl(request, Config.getString("basket.domain"));
			} else {
				basket = new ENBasketCookieImpl(request, Config.getString("basket.domain"));
			}
			request.setAttribute(BASKET, basket);
		}
		return basket;
	}

}
