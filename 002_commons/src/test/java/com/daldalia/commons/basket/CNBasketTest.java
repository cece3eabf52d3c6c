/*
 * Seeds the CN database with config, three companies with their users, products and trades, loads
 * Config for cn, then drives the cookie basket and the new basket with mock requests. TestWeb.next
 * passes the basket cookies from one step to the next, so a test can add items, send the cookies
 * back and list them. The tests check which basket the factory gives, the cookies written and
 * expired, place names, image and detail URLs, and the rules for looking up single ids.
 */
package com.daldalia.commons.basket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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
 * The baskets of the Chinese site: the old cookie basket through BasketFactory, and the new basket
 * reached from it.
 */
public class CNBasketTest {

	@BeforeClass
	public static void setUp() throws Exception {
		// Company 3 is in a closed state and drops out of findAll; product 103 and trade 202 sit
		// at state 8, which findSingle still finds.
		TestDB.initDefault(TestDB.CN, "delete from Config", "delete from Company", "delete from Users",
				"delete from CompanyExtra", "delete from Product", "delete from Trade",
				"insert into Config(paramName,paramValue,scope) values('sys.base','http://cn.test.local/','common'),"
						+ "('sys.logoPath','','common'),('sys.domain','test.local','common'),"
						+ "('basket.domain','','common'),('img.base','http://img.test.local/','common'),"
						+ "('img.fileLink','http://file.test.local/','common'),"
						+ "('account.base','http://account.test.local/','common')",
				"insert into Company(comId,comName,comType,country,memberId,memberType,catIds,keywords,state) values"
						+ "(1,'甲五金',2,'CN','jia',2,'5','五金',20),(2,'乙贸易',1,'CN','yi',1,'6','贸易',20),"
						+ "(3,'丙关闭',1,'CN','bing',1,'','',3)",
				"insert into Users(userId,comId,isAdmin,email,contact,mobile,isSms,province,city) values"
						+ "(11,1,1,'zhang@jia.example','张三','139',1,'101101','101101101'),"
						+ "(12,1,0,'li@jia.example','李四','138',0,'',''),"
						+ "(21,2,1,'wang@yi.example','王五','137',0,'103102',''),(31,3,1,'zhao@bing.example','赵六','',0,'','')",
				"insert into CompanyExtra(comId,inquiryReceive) values(1,3)",
				"insert into Product(proId,imgPath,proName,model,comId,keywords,catId,userId,state) values"
						+ "(101,'p/101.jpg','扳手','S1',1,'扳手',5,12,20),(102,'','螺丝','',2,'螺丝',6,21,20),"
						+ "(103,'','螺母','',2,'螺母',6,21,8)",
				"insert into Trade(proId,tradeId,imgPath,proName,tradeType,comId,keywords,catId,userId,state) values"
						+ "(201,201,'t/201.jpg','求购钢材',1,1,'钢材',5,11,20),(202,202,'','供应钢管',2,1,'钢管',5,11,8)");
		// Config is loaded after the inserts so it reads the rows just written.
		Config.init("cn");
	}

	@Test
	public void chineseBasketListsWithPlaceNamesAndUrlsAndClears() {
		MockHttpServletRequest req = TestWeb.next(null, null, "hs_basket_product", "101-1", "hs_basket_product",
				"102-2", "hs_basket_trade", "201-1");
		MockHttpServletResponse resp = new MockHttpServletResponse();
		Basket basket = BasketFactory.getBasket(req, "cn");
		assertTrue(basket instanceof CNBasketCookieImpl);
		// A basket already on the request is returned whatever site is asked for.
		assertSame(basket, BasketFactory.getBasket(req, "en"));
		assertTrue(BasketFactory.getBasket(new MockHttpServletRequest()) instanceof ENBasketCookieImpl);
		// The site name matches without regard to case; with no site the English cookie basket is
		// returned.
		assertTrue(BasketFactory.getBasket(new MockHttpServletRequest(), "CN") instanceof CNBasketCookieImpl);
		basket.addItems(req, resp);
		Cookie company = TestWeb.cookie(resp, "hs_basket_company");
		// addItems writes the ids of the owning companies joined by an underscore, and sets no
		// domain on the cookie; basket.domain is configured empty here.
		assertEquals("1_2", company.getValue());
		assertNull(company.getDomain());

		req = TestWeb.next(req, resp, "get_item_method", "get_all_item");
		resp = new MockHttpServletResponse();
		List<BasketItem> items = BasketFactory.getBasket(req, "cn").getItems(req, resp);
		// One item per company, each holding that company's products and trades.
		assertEquals(2, items.size());
		BasketItem jia = items.get(0);
		assertEquals("甲五金", jia.getComName());
		// Province and city names come from the codes on company 1's admin user.
		assertEquals("北京市", jia.getProvince());
		assertEquals("北京", jia.getCity());
		assertEquals(3, jia.getInquiryReceive());
		BasketItem.Product wrench = jia.getProductList().get(0);
		// In getItems the product's contact is the user who posted it, user 12, not the admin.
		assertEquals("李四", wrench.getContact());
		// Image URLs are img.base plus the path with _100 or _240 put before the extension.
		assertEquals("http://img.test.local/p/101_100.jpg", wrench.getImgPath());
		assertEquals("http://img.test.local/p/101_240.jpg", wrench.getImgPath240());
		// Detail URLs put the company's member id as a subdomain in front of the host from
		// sys.base.
		assertEquals("http://jia.cn.test.local/product/detail-101.html", wrench.getProUrl());
		BasketItem.Trade steel = jia.getTradeList().get(0);
		assertEquals("求购钢材", steel.getTradeName());
		assertEquals("http://jia.cn.test.local/offer/detail-201.html", steel.getProUrl());
		assertEquals("江苏省", items.get(1).getProvince());

		resp = new MockHttpServletResponse();
		BasketFactory.removeBasket(req, resp);
		// removeBasket expires four cookies, each with max age 0.
		assertEquals(4, resp.getCookies().length);
		for (Cookie c : resp.getCookies()) {
			assertTrue(c.getName().startsWith("hs_basket_"));
			assertEquals(0, c.getMaxAge());
		}
		resp = new MockHttpServletResponse();
		BasketFactory.removeBasket(req, resp, "en");
		// For the en site the fourth expired cookie carries the en_ prefix.
		assertTrue(resp.getCookies()[3].getName().equals("hs_en_basket_inquiry"));
	}

	@Test
	public void chineseBasketLookupRules() {
		CNBasketCookieImpl cn = (CNBasketCookieImpl) BasketFactory.getBasket(new MockHttpServletRequest(), "cn");
		// without company ids nothing is listed; closed companies and malformed ids drop out
		assertTrue(cn.findAll(null, "101", "201").isEmpty());
		assertEquals(1, cn.findAll("1,3", null, null).size());
		assertEquals(1, cn.findAll("1;drop table Company", null, null).size());
		// a single company, product or trade
		BasketItem yi = cn.findSingle("2", "hs_basket_company").get(0);
		assertEquals("乙贸易", yi.getComName());
		assertEquals("江苏省", yi.getProvince());
		// inquiryReceive comes from CompanyExtra, 3 for company 1; a product lookup fills it from
		// the product's company too.
		assertEquals(3, cn.findSingle("1", "hs_basket_company").get(0).getInquiryReceive());
		BasketItem item = cn.findSingle("101", "hs_basket_product").get(0);
		// findSingle gives the company's admin as contact, unlike getItems, which gives the
		// product's poster.
		assertEquals("张三", item.getContact());
		assertEquals(3, item.getInquiryReceive());
		assertEquals("http://jia.cn.test.local/product/detail-101.html", item.getProductList().get(0).getProUrl());
		item = cn.findSingle("201", "hs_basket_trade").get(0);
		assertEquals("http://jia.cn.test.local/offer/detail-201.html", item.getTradeList().get(0).getProUrl());
		// state above 5 is approved, as in findAll
		item = cn.findSingle("103", "hs_basket_product").get(0);
		assertEquals("http://yi.cn.test.local/product/detail-103.html", item.getProductList().get(0).getProUrl());
		assertEquals(202, cn.findSingle("202", "hs_basket_trade").get(0).getTradeList().get(0).getTradeId());
		// a missing product still yields an item, with detail-0
		item = cn.findSingle("109", "hs_basket_product").get(0);
		// comId 0 shows no company row was found.
		assertEquals(0, item.getComId());
		assertTrue(item.getProductList().get(0).getProUrl().endsWith("/product/detail-0.html"));
		// A non-numeric id gives an empty list rather than an exception.
		assertTrue(cn.findSingle("x", "hs_basket_company").isEmpty());
	}

	@Test
	public void newBasketFromChineseFactoryUsesChineseCookiesAndTrades() {
		MockHttpServletRequest req = new MockHttpServletRequest();
		MockHttpServletResponse resp = new MockHttpServletResponse();
		NewBasket basket = BasketFactory.getNewBasket(req, "cn");
		// With no site given, the factory returns the new basket already on the request.
		assertSame(basket, BasketFactory.getNewBasket(req));
		BasketParams params = new BasketParams();
		// The params carry English field names, yet cookies get the Chinese names; product ids are
		// joined by an underscore and encoded with Coder.encodeX2.
		params.setHs_en_basket_product("101,103");
		params.setHs_en_basket_trade("201");
		basket.addItems(req, resp, params);
		assertEquals("101_103", Coder.decodeX2(TestWeb.cookie(resp, "hs_basket_product").getValue()));

		req = TestWeb.next(req, resp);
		resp = new MockHttpServletResponse();
		basket = BasketFactory.getNewBasket(req, "cn");
		assertTrue(basket.contains(201, "hs_basket_trade"));
		// Size counts products and trades together: two products plus one trade make 3.
		assertEquals(3, basket.getSize());
		params = new BasketParams();
		params.setGet_item_method("hs_basket_trade");
		List<BasketItem> items = basket.getItems(req, resp, params);
		// Listing by trade writes an inquiry cookie of the form 0-0-201.
		assertEquals("0-0-201", Coder.decodeX2(TestWeb.cookie(resp, "hs_basket_inquiry").getValue()));
		assertEquals(1, items.size());
		assertEquals("求购钢材", items.get(0).getTradeList().get(0).getTradeName());
		assertEquals(201, items.get(0).getTradeList().get(0).getTradeId());
		assertEquals("张三", items.get(0).getTradeList().get(0).getContact());
		// comType is taken from company 1, which is 2.
		assertEquals(2, items.get(0).getComType());
		// the English default of the factory keeps its own cookies
		assertEquals(0, BasketFactory.getNewBasket(TestWeb.next(req, resp)).getSize());
	}
}
