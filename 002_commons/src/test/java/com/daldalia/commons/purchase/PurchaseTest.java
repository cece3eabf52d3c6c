package com.daldalia.commons.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daldalia.commons.TestWeb;

import java.util.Arrays;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * The cart and buy-now list kept in the hs_purchase_products cookie, through a subclass as the
 * portal supplies one.
 */
public class PurchaseTest {

	/** The portal's cart: two items at most, every product at 2.5. */
	static class Cart extends Purchase {
		/**
		 * Every cookie written goes to this domain.
		 */
		Cart(HttpServletRequest request) {
			super(request, ".shop.test.local");
			setMaxSize();
		}

		@Override
		public void setMaxSize() {
			// Only cart entries count against this limit; buy-now passes it.
			maxSize = 2;
		}

		@Override
		public float getTotalPrice(int buyType) {
			float total = 0;
			for (Item item : items.values()) {
				if (item.getBuyType() == buyType) {
					// Fixed price: 2 + 1 cart units come to 7.5.
					total += item.getQuantities() * 2.5f;
				}
			}
			return total;
		}

		@Override
		public Object getPurchaseItemList(int buyType, int company2CompanyId) {
			return getProIds(buyType);
		}
	}

	private MockHttpServletRequest req;
	private MockHttpServletResponse resp;

	/** The next page request of the same browser, answered into a fresh response. */
	private Cart page(String... params) {
		req = TestWeb.next(req, resp, params);
		// A fresh response, so cookie() sees only what this request writes.
		resp = new MockHttpServletResponse();
		return new Cart(req);
	}

	private String cookie() {
		return TestWeb.cookie(resp, "hs_purchase_products").getValue();
	}

	@Test
	public void cartAddsUpdatesAndRemovesThroughItsCookie() {
		assertEquals(1, page("proId", "101", "buyType", "1", "quantities", "2").addProuduct(req, resp));
		Cookie cookie = TestWeb.cookie(resp, "hs_purchase_products");
		// Each entry is proId-buyType-quantities, and entries are joined by "_".
		assertEquals("101-1-2", cookie.getValue());
		assertEquals(".shop.test.local", cookie.getDomain());
		// Max age -1 keeps the cookie for the browser session only.
		assertEquals(-1, cookie.getMaxAge());
		assertEquals(1, page("proId", "102", "buyType", "1", "quantities", "1").addProuduct(req, resp));
		assertEquals(1, page("proId", "103", "buyType", "2", "quantities", "5").addProuduct(req, resp));

		Cart cart = page();
		assertEquals(2, cart.getSize(Purchase.BUY_TYPE_CART));
		assertEquals(1, cart.getSize(Purchase.BUY_TYPE_NOW));
		// Only the 3 cart units count at 2.5 each; the 5 buy-now units are left out.
		assertEquals(7.5f, cart.getTotalPrice(Purchase.BUY_TYPE_CART), 0.001f);
		assertEquals(Arrays.asList(103), cart.getPurchaseItemList(Purchase.BUY_TYPE_NOW, 0));

		// With no buyType given, the cart entry is updated.
		assertTrue(page("proId", "102", "quantities", "4").updateProductQuantityFromPurchaseList(req, resp));
		assertTrue(cookie().contains("102-1-4"));
		assertTrue(page("proId", "103").removeProductFromPurchaseList(req, resp));
		assertFalse(cookie().contains("103-"));
		cart = page();
		assertEquals(0, cart.getSize(Purchase.BUY_TYPE_NOW));
		// 102 now has 4 units and 101 has 2: 6 × 2.5 = 15.
		assertEquals(15f, cart.getTotalPrice(Purchase.BUY_TYPE_CART), 0.001f);

		cart.removeAllProduct(resp);
		// Max age 0 tells the browser to delete the cookie.
		assertEquals(0, TestWeb.cookie(resp, "hs_purchase_products").getMaxAge());
		assertEquals(0, page().getSize(Purchase.BUY_TYPE_CART));
	}

	@Test
	public void cartRulesAndRefusals() {
		page("proId", "101", "buyType", "1", "quantities", "1").addProuduct(req, resp);
		// 3: already in the cart; 0: bad id, quantity or buy type
		assertEquals(3, page("proId", "101", "buyType", "1", "quantities", "9").addProuduct(req, resp));
		assertEquals(0, page("proId", "x", "buyType", "1", "quantities", "1").addProuduct(req, resp));
		assertEquals(0, page("proId", "104", "buyType", "1", "quantities", "0").addProuduct(req, resp));
		// Buy type 3 is neither cart nor buy-now.
		assertEquals(0, page("proId", "104", "buyType", "3", "quantities", "1").addProuduct(req, resp));
		page("proId", "102", "buyType", "1", "quantities", "1").addProuduct(req, resp);
		// 2: the cart is full; buy-now passes the limit and replaces the cart entry of that id
		assertEquals(2, page("proId", "104", "buyType", "1", "quantities", "1").addProuduct(req, resp));
		// 101 moves from the cart to buy-now, which leaves one cart entry.
		assertEquals(1, page("proId", "101", "buyType", "2", "quantities", "3").addProuduct(req, resp));
		Cart cart = page();
		assertEquals(1, cart.getSize(Purchase.BUY_TYPE_CART));
		assertEquals(Arrays.asList(101), cart.getPurchaseItemList(Purchase.BUY_TYPE_NOW, 0));
		// the buy-now list holds one id: a second buy-now replaces the first
		page("proId", "105", "buyType", "2", "quantities", "1").addProuduct(req, resp);
		assertEquals(Arrays.asList(105), page().getPurchaseItemList(Purchase.BUY_TYPE_NOW, 0));
		// the buy-now product can still go into the cart
		assertEquals(1, page("proId", "105", "buyType", "1", "quantities", "1").addProuduct(req, resp));
		assertEquals(2, page().getSize(Purchase.BUY_TYPE_CART));
		// updates of absent ids or to zero, and removals of bad ids, are refused
		assertFalse(page("proId", "999", "quantities", "2").updateProductQuantityFromPurchaseList(req, resp));
		assertFalse(page("proId", "102", "quantities", "0").updateProductQuantityFromPurchaseList(req, resp));
		assertFalse(page("proId", "x").removeProductFromPurchaseList(req, resp));
		// Refused calls write no cookie at all.
		assertEquals(0, resp.getCookies().length);
	}

	@Test
	public void brokenCookieEntryIsDropped() {
		req = new MockHttpServletRequest();
		// The entry "x-1-1" has a non-numeric id and is dropped on reading, so the rewritten
		// cookie keeps only the valid entry.
		req.setCookies(new Cookie("hs_purchase_products", "101-1-2_x-1-1"));
		Cart cart = new Cart(req);
		assertEquals(1, cart.getSize(Purchase.BUY_TYPE_CART));
		cart.updateProductQuantityFromPurchaseList(TestWeb.next(req, null, "proId", "101", "quantities", "3"), resp = new MockHttpServletResponse());
		assertEquals("101-1-3", cookie());
	}
}
