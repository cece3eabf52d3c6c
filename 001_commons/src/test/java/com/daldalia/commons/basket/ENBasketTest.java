/*
 * Drives ENBasketCookieImpl as the portal's pages do, each step building the next request from the
 * previous request and response with TestWeb, so cookies flow as in a browser. The basket lives in
 * hs_basket_product and hs_basket_trade, whose entries are "id-comId" joined by "_", and in
 * hs_basket_company, with company ids joined by "_". The get_item_method parameter picks how
 * getItems lists, and the listed choice is kept in hs_basket_inquiry. BasketInquiryMailTest reuses
 * DATA.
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

import java.util.List;

import javax.servlet.http.Cookie;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * The old cookie basket of the English site, driven as the portal's basket pages drive it.
 */
public class ENBasketTest {

	/** Settings and rows of the English-site DB that the basket tests read. */
	static final String[] DATA = { "delete from Config", "delete from Company", "delete from Users",
			"delete from CompanyExtra", "delete from Product", "delete from Trade",
			"insert into Config(paramName,paramValue,scope) values('sys.base','http://www.test.local/','common'),"
					+ "('sys.logoPath','','common'),('sys.domain','test.local','common'),"
					+ "('basket.domain','.test.local','common'),('img.base','http://img.test.local/','common'),"
					+ "('img.fileLink','http://file.test.local/','common'),"
					+ "('account.base','http://account.test.local/','common')",
			"insert into Company(comId,comName,comType,country,memberId,memberType,catIds,keywords,state) values"
					+ "(1,'Acme Tools',1,'US','acme',1,'5','tools',20),(2,'Beta Parts',2,'DE','beta',2,'6','parts',20),"
					+ "(3,'Gamma Foods',1,'GB','gamma',3,'7','food',20),(4,'Delta Closed',1,'FR','delta',2,'','',3),"
					+ "(5,'Epsilon Mills',1,'IT','epsilon',2,'','',20)",
			"insert into Users(userId,comId,isAdmin,email,contact,mobile,isSms,isEnable,province,city,isEmailConfirmed) values"
					+ "(11,1,1,'ann@acme.example','Ann','111',1,1,'CA','LA',1),(21,2,1,'bob@beta.example','Bob','211',0,1,'BY','Munich',0),"
					+ "(22,2,0,'carl@beta.example','Carl','221',0,1,'','',0),(23,2,0,'dora@beta.example','Dora','231',0,0,'','',0),"
					+ "(31,3,1,'eve@gamma.example','Eve','311',0,1,'','',0),(32,3,0,'finn@gamma.example','Finn','321',0,1,'','',0),"
					+ "(41,4,1,'gus@delta.example','Gus','',0,1,'','',0),(51,5,1,'ida@epsilon.example','Ida','',0,1,'','',0)",
			"insert into CompanyExtra(comId,inquiryReceive) values(1,2),(2,2),(3,3)",
			"insert into Product(proId,imgPath,proName,model,comId,keywords,catId,userId,state) values"
					+ "(101,'p/101.jpg','Hammer','H1',1,'hammer',5,11,20),(102,'p/102.jpg','Gear Box','G2',2,'gear',6,22,20),"
					+ "(103,'','Bolt','B3',2,'bolt',6,23,20),(104,'','Nut','N4',2,'nut',6,21,8)",
			"insert into Trade(tradeId,imgPath,tradeName,tradeType,comId,keywords,catId,userId,state) values"
					+ "(201,'','Buy Steel',1,2,'steel',6,22,20),(301,'','Sell Rice',2,3,'rice',7,32,20)" };

	/**
	 * The tests only read the rows, so one setup serves the class.
	 */
	@BeforeClass
	public static void setUp() throws Exception {
		TestDB.initDefault(TestDB.EN, DATA);
		Config.init("en");
	}

	/**
	 * Items are matched by company id, since the tests do not rely on their order.
	 */
	private static BasketItem item(List<BasketItem> items, int comId) {
		for (BasketItem item : items) {
			if (item.getComId() == comId) {
				return item;
			}
		}
		throw new AssertionError("no item of company " + comId);
	}

	@Test
	public void oldBasketAddsListsInEveryModeRemovesAndClears() {
		// a product page adds two products and a trade lead: each brings its company along
		MockHttpServletRequest req = TestWeb.next(null, null, "hs_basket_product", "101-1", "hs_basket_product",
				"102-2", "hs_basket_trade", "201-2");
		MockHttpServletResponse resp = new MockHttpServletResponse();
		Basket basket = ENBasketFactory.getBasket(req);
		assertTrue(basket instanceof ENBasketCookieImpl);
		// The factory returns the same basket for the same request.
		assertSame(basket, ENBasketFactory.getBasket(req));
		basket.addItems(req, resp);
		Cookie products = TestWeb.cookie(resp, "hs_basket_product");
		assertEquals("101-1_102-2", products.getValue());
		// Each basket cookie is written on the basket.domain setting, with path "/" and max age
		// -1, which keeps it for the browser session.
		assertEquals(".test.local", products.getDomain());
		assertEquals("/", products.getPath());
		assertEquals(-1, products.getMaxAge());
		// Companies 1 and 2 come from the company ids of the product and trade entries.
		assertEquals("1_2", TestWeb.cookie(resp, "hs_basket_company").getValue());
		assertEquals("201-2", TestWeb.cookie(resp, "hs_basket_trade").getValue());

		// the basket page lists everything, with contacts from the database
		req = TestWeb.next(req, resp, "get_item_method", "get_all_item");
		resp = new MockHttpServletResponse();
		basket = ENBasketFactory.getBasket(req);
		// 5 counts 2 companies, 2 products and 1 trade; leaving out the companies that products
		// and trades bring along gives 3.
		assertEquals(5, basket.getSize());
		assertEquals(3, basket.getSize(false));
		assertEquals(2, basket.getCompanySize());
		assertEquals(2, basket.getProductSize());
		assertEquals(1, basket.getTradeSize());
		assertTrue(basket.contains(101, "hs_basket_product"));
		assertTrue(basket.contains("2", "hs_basket_company"));
		// contains looks only in the named cookie, and 201 is a trade.
		assertFalse(basket.contains(201, "hs_basket_product"));
		List<BasketItem> items = basket.getItems(req, resp);
		// Items are grouped per company, each with its products and trades.
		assertEquals(2, items.size());
		BasketItem beta = item(items, 2);
		assertEquals("Beta Parts", beta.getComName());
		assertEquals("bob@beta.example", beta.getEmail());
		// The company's email and userId are its admin user's (21), and inquiryReceive comes from
		// CompanyExtra.
		assertEquals(21, beta.getUserId());
		assertEquals(2, beta.getInquiryReceive());
		assertEquals(1, beta.getProductList().size());
		// A product's contact is that of its owner, user 22.
		assertEquals("Carl", beta.getProductList().get(0).getContact());
		assertEquals("Buy Steel", beta.getTradeList().get(0).getTradeName());
		assertEquals("Ann", item(items, 1).getContact());
		// isSms follows the isSms column of user 11.
		assertTrue(item(items, 1).isSms());

		// inquire about the selected ones; the choice is kept in hs_basket_inquiry
		req = TestWeb.next(req, resp, "get_item_method", "get_selected_item", "hs_basket_company", "2",
				"hs_basket_product-2", "102");
		// Product choices are passed per company, under hs_basket_product- followed by the company
		// id.
		resp = new MockHttpServletResponse();
		items = ENBasketFactory.getBasket(req).getItems(req, resp);
		assertEquals("basket_2-102-0", TestWeb.cookie(resp, "hs_basket_inquiry").getValue());
		assertEquals(1, items.size());
		// Only product 102 of company 2 is listed; trade 201, which company 2 also has in the
		// basket, is left out.
		assertEquals(102, items.get(0).getProductList().get(0).getProId());
		assertEquals(0, items.get(0).getTradeList().size());
		// the inquiry form, reached without parameters, replays that choice
		req = TestWeb.next(req, resp);
		resp = new MockHttpServletResponse();
		items = ENBasketFactory.getBasket(req).getItems(req, resp);
		assertEquals(1, items.size());
		assertEquals(102, items.get(0).getProductList().get(0).getProId());

		// a single product, with its company looked up
		req = TestWeb.next(req, resp, "get_item_method", "get_single_item", "hs_basket_product", "101-1");
		resp = new MockHttpServletResponse();
		items = ENBasketFactory.getBasket(req).getItems(req, resp);
		// get_single_item looks the company up in the database; the cookie value names the kind
		// and the entry.
		assertEquals("product_101-1", TestWeb.cookie(resp, "hs_basket_inquiry").getValue());
		assertEquals(1, items.size());
		assertEquals("Acme Tools", items.get(0).getComName());
		// The item reads mode 2 from CompanyExtra for company 1, although company 1 has member
		// type 1.
		assertEquals(2, items.get(0).getInquiryReceive());
		assertEquals("Hammer", items.get(0).getProductList().get(0).getProName());
		// named without its company, the product is still found, and a replay from the cookie
		// lists nothing rather than failing
		req = TestWeb.next(req, resp, "get_item_method", "get_single_item", "hs_basket_product", "101");
		resp = new MockHttpServletResponse();
		assertEquals("Hammer", ENBasketFactory.getBasket(req).getItems(req, resp).get(0).getProductList().get(0).getProName());
		req = TestWeb.next(req, resp);
		assertTrue(ENBasketFactory.getBasket(req).getItems(req, resp = new MockHttpServletResponse()).isEmpty());

		// one company's products and trades in the basket
		req = TestWeb.next(req, resp, "get_item_method", "get_company_item", "hs_basket_company", "2");
		resp = new MockHttpServletResponse();
		// get_company_item lists only what the basket holds for company 2: product 102 and trade
		// 201, not product 103.
		items = ENBasketFactory.getBasket(req).getItems(req, resp);
		assertEquals(1, items.size());
		assertEquals(102, items.get(0).getProductList().get(0).getProId());
		assertEquals(201, items.get(0).getTradeList().get(0).getTradeId());

		// the online inquiry of trade leads
		req = TestWeb.next(req, resp, "get_item_method", "get_online_item", "hs_basket_trade", "201-2");
		resp = new MockHttpServletResponse();
		items = ENBasketFactory.getBasket(req).getItems(req, resp);
		// get_online_item keeps its choice as "trade_" followed by the entry.
		assertEquals("trade_201-2", TestWeb.cookie(resp, "hs_basket_inquiry").getValue());
		assertEquals(201, item(items, 2).getTradeList().get(0).getTradeId());

		// remove product 102 (company 2 keeps its trade) and the whole of company 1
		req = TestWeb.next(req, resp, "hs_basket_company", "2", "hs_basket_product-2", "102", "hs_basket_company",
				"1");
		// As when listing, product parameters carry the company id.
		resp = new MockHttpServletResponse();
		ENBasketFactory.getBasket(req).removeItems(req, resp);
		assertEquals("2", TestWeb.cookie(resp, "hs_basket_company").getValue());
		// The product cookie is written with an empty value: 101 leaves with company 1, and 102 is
		// named.
		assertEquals("", TestWeb.cookie(resp, "hs_basket_product").getValue());
		assertEquals("201-2", TestWeb.cookie(resp, "hs_basket_trade").getValue());
		req = TestWeb.next(req, resp);
		// 2 counts company 2 and its trade 201.
		assertEquals(2, ENBasketFactory.getBasket(req).getSize());

		resp = new MockHttpServletResponse();
		ENBasketFactory.removeBasket(req, resp);
		// removeBasket writes four cookies, each expiring at once on the basket domain.
		assertEquals(4, resp.getCookies().length);
		for (Cookie c : resp.getCookies()) {
			assertTrue(c.getName().startsWith("hs_en_basket_"));
			assertEquals(0, c.getMaxAge());
			assertEquals(".test.local", c.getDomain());
		}
	}

	@Test
	public void oldBasketLimitAndLookupRules() {
		// Companies 1 and 2 go in first.
		MockHttpServletRequest req = TestWeb.next(null, null, "hs_basket_company", "1", "hs_basket_company", "2");
		MockHttpServletResponse resp = new MockHttpServletResponse();
		ENBasketFactory.getBasket(req).addItems(req, resp);
		// past the limit: what was added before stays in the cookie, then the exception comes
		req = TestWeb.next(req, resp, "hs_basket_company", "3", "hs_basket_company", "5");
		resp = new MockHttpServletResponse();
		Basket basket = ENBasketFactory.getBasket(req);
		// With the limit at 3, company 3 fits and company 5 does not.
		basket.setMaxSize(3);
		try {
			basket.addItems(req, resp);
			fail();
		} catch (BasketMaxSizeException e) {
			assertEquals("1_2_3", TestWeb.cookie(resp, "hs_basket_company").getValue());
		}
		// with companies only, the size without redundancy counts companies
		assertEquals(3, basket.getSize(false));
		// a request naming no company removes nothing and writes no cookie
		resp = new MockHttpServletResponse();
		basket.removeItems(TestWeb.next(req, null, "hs_basket_product-1", "101"), resp);
		assertEquals(0, resp.getCookies().length);

		ENBasketCookieImpl en = (ENBasketCookieImpl) basket;
		// findAll keeps companies and items with state above 5, skips malformed id lists
		List<BasketItem> all = en.findAll("1,2,4", "104", "0 or 1=1");
		assertEquals(2, all.size());
		assertEquals(104, item(all, 2).getProductList().get(0).getProId());
		// A malformed company list yields no items at all.
		assertTrue(en.findAll("1 or 1=1", null, null).isEmpty());
		// a company without CompanyExtra row reads inquiryReceive 0
		assertEquals(0, en.findAll("5", null, null).get(0).getInquiryReceive());
		// findSingle keeps state above 5 as findAll does
		BasketItem nut = en.findSingle("104", "hs_basket_product").get(0);
		assertEquals(2, nut.getComId());
		assertEquals(104, nut.getProductList().get(0).getProId());
		BasketItem rice = en.findSingle("301", "hs_basket_trade").get(0);
		assertEquals("Gamma Foods", rice.getComName());
		// The company read with a trade carries its inquiryReceive too.
		assertEquals(3, rice.getInquiryReceive());
		assertEquals("Sell Rice", rice.getTradeList().get(0).getTradeName());
		BasketItem gamma = en.findSingle("3", "hs_basket_company").get(0);
		assertEquals("eve@gamma.example", gamma.getEmail());
		// An id with a trailing ";" and an unknown kind both give an empty list.
		assertTrue(en.findSingle("3;", "hs_basket_company").isEmpty());
		assertTrue(en.findSingle("3", "other").isEmpty());
	}
}
