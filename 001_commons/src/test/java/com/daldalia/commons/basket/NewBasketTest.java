/*
 * Drives the English cookie basket across several requests, where each step builds its request
 * from the previous response's cookies through TestWeb.next. Basket state therefore lives only in
 * the X2-encoded cookies. The first test adds companies, products and trades, then checks the
 * sizes and lookups of the restored basket, the items listed from the test database, the inquiry
 * cookie written when items are read, and removal. The second test covers the size limit, rejected
 * ids, a cookie that does not decode to ids, and the direct lookup method.
 */
package com.daldalia.commons.basket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.daldalia.commons.Config;
import com.daldalia.commons.TestDB;
import com.daldalia.commons.TestWeb;
import com.daldalia.commons.util.Coder;

import java.util.List;

import javax.servlet.http.Cookie;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * The new cookie basket (English site), its cookies encoded with Coder's X2.
 */
public class NewBasketTest {

	/**
	 * Loads the English test database with the rows shared with ENBasketTest, then Config for
	 * "en". Every item lookup below reads these rows.
	 */
	@BeforeClass
	public static void setUp() throws Exception {
		TestDB.initDefault(TestDB.EN, ENBasketTest.DATA);
		Config.init("en");
	}

	/**
	 * Ids are passed as comma-separated text such as "101, 102", and a null argument leaves that
	 * field unset.
	 */
	private static BasketParams params(String method, String companies, String products, String trades) {
		BasketParams p = new BasketParams();
		p.setGet_item_method(method);
		p.setHs_en_basket_company(companies);
		p.setHs_en_basket_product(products);
		p.setHs_en_basket_trade(trades);
		return p;
	}

	/**
	 * Decodes a cookie the response set, so assertions compare plain id lists rather than encoded
	 * text.
	 */
	private static String decoded(MockHttpServletResponse resp, String name) {
		return Coder.decodeX2(TestWeb.cookie(resp, name).getValue());
	}

	@Test
	public void newBasketAddsListsAndRemovesThroughEncodedCookies() {
		MockHttpServletRequest req = new MockHttpServletRequest();
		MockHttpServletResponse resp = new MockHttpServletResponse();
		NewBasket basket = ENBasketFactory.getNewBasket(req);
		// Within one request the factory hands back the same basket object.
		assertSame(basket, ENBasketFactory.getNewBasket(req));
		basket.addItems(req, resp, params(null, "3", "101, 102", "201"));
		Cookie products = TestWeb.cookie(resp, "hs_en_basket_product");
		// Spaces are dropped and ids are joined with underscores before encoding, so "101, 102" is
		// stored as the encoding of "101_102".
		assertEquals(Coder.encodeX2("101_102"), products.getValue());
		// The raw cookie value never shows the plain ids.
		assertFalse(products.getValue().contains("101"));
		assertEquals(".test.local", products.getDomain());
		assertEquals("3", decoded(resp, "hs_en_basket_company"));
		assertEquals("201", decoded(resp, "hs_en_basket_trade"));

		// the basket page: sizes, and everything in it, one entry per product or trade
		req = TestWeb.next(req, resp);
		resp = new MockHttpServletResponse();
		basket = ENBasketFactory.getNewBasket(req);
		// The size counts every kind of entry: 1 company + 2 products + 1 trade = 4.
		assertEquals(4, basket.getSize());
		assertEquals(1, basket.getCompanySize());
		assertEquals(2, basket.getProductSize());
		assertEquals(1, basket.getTradeSize());
		assertEquals(20, basket.getMaxSize());
		assertTrue(basket.contains(101, "hs_en_basket_product"));
		assertTrue(basket.contains(3, "hs_en_basket_company"));
		// A lookup matches only under the cookie name it is given, so a name from another basket
		// finds nothing.
		assertFalse(basket.contains(101, "hs_basket_product"));
		basket.setFromType("get_all_item");
		List<BasketItem> items = basket.getItems(req, resp, new BasketParams());
		// Listing everything with get_all_item writes no cookie at all.
		assertEquals(0, resp.getCookies().length);
		// Items come in a fixed order: the company first, then the products in cookie order, then
		// the trade.
		assertEquals(4, items.size());
		assertEquals(3, items.get(0).getComId());
		assertTrue(items.get(0).getProductList().isEmpty());
		BasketItem hammer = items.get(1);
		assertEquals(101, hammer.getProductList().get(0).getProId());
		assertEquals("Ann", hammer.getProductList().get(0).getContact());
		assertEquals("ann@acme.example", hammer.getEmail());
		assertTrue(hammer.isEmailConfirmed());
		assertEquals(2, hammer.getInquiryReceive());
		assertEquals(102, items.get(2).getProductList().get(0).getProId());
		assertEquals("Buy Steel", items.get(3).getTradeList().get(0).getTradeName());
		assertEquals(1, items.get(3).getTradeList().get(0).getTradeType());
		assertEquals("bob@beta.example", items.get(3).getTradeList().get(0).getEmail());

		// the products of the basket; the inquiry cookie keeps the choice
		req = TestWeb.next(req, resp);
		resp = new MockHttpServletResponse();
		// Asking only for products lists the 2 products and records the choice as
		// company-products-trades. An empty section is written as "0" and the product ids are
		// joined by "|".
		items = ENBasketFactory.getNewBasket(req).getItems(req, resp, params("hs_en_basket_product", null, null, null));
		assertEquals(2, items.size());
		assertEquals("0-101|102-0", decoded(resp, "hs_en_basket_inquiry"));

		// ids sent by the page (product 104 is not approved)
		req = TestWeb.next(req, resp);
		resp = new MockHttpServletResponse();
		// Ids sent by the page replace those in the cookies. The unapproved product 104 is still
		// written to the inquiry cookie, though only 102 and trade 201 are listed.
		items = ENBasketFactory.getNewBasket(req).getItems(req, resp, params(null, null, "102,104", "201"));
		assertEquals(2, items.size());
		assertEquals(102, items.get(0).getProductList().get(0).getProId());
		assertEquals(201, items.get(1).getTradeList().get(0).getTradeId());
		assertEquals("0-102|104-201", decoded(resp, "hs_en_basket_inquiry"));

		req = TestWeb.next(req, resp);
		resp = new MockHttpServletResponse();
		ENBasketFactory.getNewBasket(req).removeItems(req, resp, params(null, "3", "101", null));
		// Removing the only company leaves the company cookie set but empty.
		assertEquals("", decoded(resp, "hs_en_basket_company"));
		assertEquals("102", decoded(resp, "hs_en_basket_product"));
		req = TestWeb.next(req, resp);
		// Product 102 and trade 201 remain, so the size is 2.
		assertEquals(2, ENBasketFactory.getNewBasket(req).getSize());
	}

	@Test
	public void newBasketLimitAndIdRules() {
		MockHttpServletRequest req = new MockHttpServletRequest();
		MockHttpServletResponse resp = new MockHttpServletResponse();
		NewBasket basket = ENBasketFactory.getNewBasket(req);
		basket.setMaxSize(2);
		// ids that are not positive numbers are dropped; past the limit the ids taken so far are
		// saved before the exception comes
		try {
			// "x" and "-3" are skipped and company "0" is dropped. Products 102 and 103 fill the
			// limit of 2, so 104 raises the exception.
			basket.addItems(req, resp, params(null, "0", "x,102,-3,103,104", null));
			fail();
		} catch (BasketMaxSizeException e) {
			assertEquals("102_103", decoded(resp, "hs_en_basket_product"));
			assertEquals("", decoded(resp, "hs_en_basket_company"));
		}
		// a cookie that does not decode to ids gives an empty list
		req = new MockHttpServletRequest();
		// This cookie decodes to text with no ids in it.
		req.setCookies(new Cookie("hs_en_basket_product", Coder.encodeX2("abc")));
		assertEquals(0, ENBasketFactory.getNewBasket(req).getProductSize());
		// lookups: companies need state above 10; without company ids only items are listed
		NewBasketCookieImpl impl = (NewBasketCookieImpl) basket;
		assertTrue(impl.findDetailByIds("4", null, null).isEmpty());
		// Empty company and trade strings leave only product 103, whose item carries its company's
		// name.
		List<BasketItem> items = impl.findDetailByIds("", "103", "");
		assertEquals(1, items.size());
		assertEquals("Beta Parts", items.get(0).getComName());
		// With all three lists empty the result is an empty list, not an exception.
		assertTrue(impl.findDetailByIds("", "", "").isEmpty());
	}
}
