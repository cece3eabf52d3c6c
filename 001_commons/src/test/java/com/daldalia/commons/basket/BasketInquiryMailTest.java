/*
 * Builds a real basket through the request cycle the portal uses. Items are added in one request
 * and listed in the next, with the cookies TestWeb carries. The test then checks what
 * getMailAndInquiryList makes of them for each company's member type and receive mode. A second
 * test feeds hand-built items straight in to cover the fallback and empty cases.
 */
package com.daldalia.commons.basket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.daldalia.commons.Config;
import com.daldalia.commons.TestDB;
import com.daldalia.commons.TestWeb;
import com.daldalia.commons.entity.Inquiry;
import com.daldalia.commons.mail.Mail;
import com.daldalia.commons.mail.MailTemplate;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * The inquiry mails and Inquiry records built from the items of a basket.
 */
public class BasketInquiryMailTest {

	/**
	 * A class rule because the static setUp needs the folder, which lives for all tests of the
	 * class.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void setUp() throws Exception {
		TestDB.initDefault(TestDB.EN, ENBasketTest.DATA);
		Config.init("en");
		MailTemplate.init(tmp.newFolder("templates").getPath()); // as the portal does at start-up
	}

	@Test
	public void inquiryFromBasketGivesMailsAndInquiriesPerReceiveMode() {
		// the whole basket: company 1 (member type 1), 2 (mode 2), 3 (mode 3), 5 (no mode)
		MockHttpServletRequest req = TestWeb.next(null, null, "hs_basket_product", "101-1", "hs_basket_product",
				"102-2", "hs_basket_product", "103-2", "hs_basket_trade", "201-2", "hs_basket_trade", "301-3",
				"hs_basket_company", "5");
		MockHttpServletResponse resp = new MockHttpServletResponse();
		// addItems writes the basket cookies into resp, and next turns them into the cookies of
		// the listing request.
		ENBasketFactory.getBasket(req).addItems(req, resp);
		req = TestWeb.next(req, resp, "get_item_method", "get_all_item");
		Basket basket = ENBasketFactory.getBasket(req);
		List<BasketItem> items = basket.getItems(req, new MockHttpServletResponse());
		// One item per company: 1, 2, 3 and 5.
		assertEquals(4, items.size());

		Inquiry inquiry = new Inquiry();
		inquiry.setContent("Please quote 500 pcs.");
		inquiry.setCreateTime(new Date());
		inquiry.setFromCountry("US");
		inquiry.setFilePath("up/spec.pdf$spec.pdf");
		inquiry.setFromWebsite("www.buyer.example");
		Map<String, List<Object>> result = basket.getMailAndInquiryList(inquiry, items);
		List<Object> mails = result.get("mailList");
		List<Object> inquiries = result.get("inquiryList");
		// Company 5 gives neither list. Company 1 gives one inquiry. Company 2 gives two, for its
		// distinct owners 22 and 23. Company 3 gives two, for its contact 31 and trade owner 32.
		// That makes 1 + 2 + 2 = 5 inquiries from 3 mails.
		assertEquals(3, mails.size());
		assertEquals(5, inquiries.size());

		// member type 1: the company contact, whatever its own setting
		Mail mail = (Mail) mails.get(0);
		Inquiry inq = (Inquiry) inquiries.get(0);
		assertEquals("ann@acme.example", mail.getToEmail());
		assertEquals("Ann", mail.getToName());
		assertNull(mail.getCarbonCopyTo());
		// The inquiry goes to the company's admin user 11 and stores the mail's body as its
		// content.
		assertEquals(11, inq.getUserId());
		assertEquals(1, inq.getComId());
		assertEquals(mail.getContent(), inq.getContent());
		String content = mail.getContent();
		assertTrue(content, content.contains("Dear Ann,"));
		// The body carries the product link on the company's own host, the image on img.base, the
		// attachment path on img.fileLink, the English name of country code US and the sender's
		// website.
		assertTrue(content, content.contains("http://acme.en.test.local/product-101-Hammer.html"));
		assertTrue(content, content.contains("http://img.test.local/p/101.jpg"));
		assertTrue(content, content.contains("Please quote 500 pcs."));
		assertTrue(content, content.contains("http://file.test.local/up/spec.pdf"));
		assertTrue(content, content.contains("United States"));
		assertTrue(content, content.contains("www.buyer.example"));

		// mode 2: the first item owner receives it, the other owners get copies
		mail = (Mail) mails.get(1);
		assertEquals("carl@beta.example", mail.getToEmail());
		// Product 102 and trade 201 belong to user 22 and product 103 to user 23; the first owner
		// is the recipient, and the names of both are joined by ",".
		assertEquals("Carl,Dora", mail.getToName());
		assertEquals("dora@beta.example", mail.getCarbonCopyTo());
		assertTrue(mail.getContent().contains("Gear Box"));
		assertTrue(mail.getContent().contains("Buy Steel"));
		// There is one inquiry per distinct owner, each recording the mail's recipient address as
		// its toEmail.
		assertEquals(22, ((Inquiry) inquiries.get(1)).getUserId());
		assertEquals(23, ((Inquiry) inquiries.get(2)).getUserId());
		assertEquals(2, ((Inquiry) inquiries.get(2)).getComId());
		assertEquals("carl@beta.example", ((Inquiry) inquiries.get(2)).getToEmail());

		// mode 3: the company contact receives it, the item owners get copies
		mail = (Mail) mails.get(2);
		assertEquals("eve@gamma.example", mail.getToEmail());
		// Trade 301 belongs to user 32, who gets the copy.
		assertEquals("finn@gamma.example", mail.getCarbonCopyTo());
		assertEquals(31, ((Inquiry) inquiries.get(3)).getUserId());
		assertEquals(32, ((Inquiry) inquiries.get(4)).getUserId());
		// the template inquiry itself is left as it was
		assertNull(inquiry.getToEmail());

		// one company asked alone keeps its receive mode (2, with no owners: its contact)
		req = TestWeb.next(req, resp, "get_item_method", "get_single_item", "hs_basket_company", "2");
		items = ENBasketFactory.getBasket(req).getItems(req, new MockHttpServletResponse());
		mails = basket.getMailAndInquiryList(inquiry, items).get("mailList");
		assertEquals(1, mails.size());
		assertEquals("bob@beta.example", ((Mail) mails.get(0)).getToEmail());
	}

	@Test
	public void inquiryModesWithoutItemOwners() {
		// A hand-built company item with no products or trades, so no database rows are involved.
		BasketItem company = new BasketItem();
		company.setComId(2);
		company.setUserId(21);
		company.setMemberType(2);
		company.setEmail("bob@beta.example");
		company.setContact("Bob");
		Inquiry inquiry = new Inquiry();
		inquiry.setContent("Hello");
		Basket basket = ENBasketFactory.getBasket(new MockHttpServletRequest());
		for (int mode = 2; mode <= 3; mode++) {
			// without products or trades, modes 2 and 3 fall back to the company contact
			company.setInquiryReceive(mode);
			Map<String, List<Object>> result = basket.getMailAndInquiryList(inquiry,
					Collections.singletonList(company));
			Mail mail = (Mail) result.get("mailList").get(0);
			assertEquals("bob@beta.example", mail.getToEmail());
			// The copy address is "" here, while the member-type-1 mail above has null.
			assertEquals("", mail.getCarbonCopyTo());
			assertEquals(1, result.get("inquiryList").size());
			assertEquals(21, ((Inquiry) result.get("inquiryList").get(0)).getUserId());
		}
		// mode 2 with no address to send to gives nothing; an unknown mode gives nothing
		company.setEmail("");
		company.setInquiryReceive(2);
		assertTrue(basket.getMailAndInquiryList(inquiry, Collections.singletonList(company))
				.get("mailList").isEmpty());
		company.setInquiryReceive(4);
		assertTrue(basket.getMailAndInquiryList(inquiry, Collections.singletonList(company))
				.get("inquiryList").isEmpty());
	}
}
