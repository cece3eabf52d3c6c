/*
 * Fills a basket item and an inquiry as the basket would for a company contact, then renders them
 * with MailFactory.createInquiry. It checks the recipient, a non-empty subject and a list of
 * fragments in the HTML. Config values come from MailFactoryUtilTest's setup, which is run once
 * before the test.
 */
package com.daldalia.commons.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daldalia.commons.basket.BasketItem;
import com.daldalia.commons.entity.Inquiry;
import com.daldalia.commons.entity.User;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MailFactoryTest {

	/**
	 * A fresh empty folder for each test, removed afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void setUp() throws Exception {
		MailFactoryUtilTest.setUp(); // the same Config rows
	}

	@Test
	public void createInquiryRendersTheShippedTemplateForTheCompanyContact() throws Exception {
		MailTemplate.init(tmp.newFolder("templates").getPath()); // the site's templates, no inquiry.ftl
		BasketItem item = new BasketItem();
		item.setComName("Acme & Sons");
		item.setMemberId("acme");
		// Member type 2 appears in the mail as GoldSite, and the member id with the domain forms
		// the links to the company's product and offer pages.
		item.setMemberType(2);
		item.setEmail("contact@acme.com");
		item.setContact("Li Lei");
		BasketItem.Product product = new BasketItem.Product();
		product.setProId(1234);
		product.setProName("Hand Drill");
		product.setModel("HD-1");
		product.setImgPath("p/drill.jpg");
		item.getProductList().add(product);
		BasketItem.Trade trade = new BasketItem.Trade();
		trade.setTradeId(56);
		trade.setTradeName("Buy Saws");
		item.getTradeList().add(trade);
		User user = new User();
		user.setContact("Tom");
		user.setEmail("buyer@example.com");
		Inquiry inquiry = new Inquiry();
		inquiry.setUser(user);
		inquiry.setContent("Need 500 pcs, see http://evil.example.com/x");
		// The file path holds the stored path, a dollar sign and the display name; the mail links
		// the path under the file base with the name as text.
		inquiry.setFilePath("up/a.pdf$spec.pdf");
		inquiry.setFromWebsite("www.buyer.com,shop.buyer.com");
		inquiry.setFromCountry("DE");
		inquiry.setCreateTime(new GregorianCalendar(2024, Calendar.MARCH, 5, 9, 8, 7).getTime());
		// addressed as the basket does for a company contact
		inquiry.setToEmail(item.getEmail());
		inquiry.setToName(item.getContact());

		Mail mail = MailFactory.createInquiry(inquiry, item);
		assertEquals("contact@acme.com", mail.getToEmail());
		assertEquals("Li Lei", mail.getToName());
		assertTrue(mail.getSubject().length() > 0);
		String html = mail.getContent();
		// The ampersand in the company name is escaped and the country code becomes its English
		// name. The site list is rejoined with a comma and a space, and product and offer links
		// carry the id and the name with spaces turned to hyphens.
		String[] parts = { "Dear Li Lei,", "inquiry for Acme &amp; Sons (GoldSite), sent on 2024-03-05 09:08:07",
				"<img src=\"http://img.test.local/p/drill.jpg\"",
				"<a href=\"http://acme.en.test.local/product-1234-Hand-Drill.html\">Hand Drill</a> (HD-1)",
				"<a href=\"http://acme.en.test.local/offer-56-Buy-Saws.html\">Buy Saws</a>",
				"http://evil.example.com/x<span style=\"color:red;\">(Warning:",
				"<a href=\"http://file.test.local/up/a.pdf\">spec.pdf</a>", "<td>Tom</td>", "<td>buyer@example.com</td>",
				"<td>Germany</td>", "www.buyer.com, shop.buyer.com", "<a href=\"http://www.test.local\">" };
		for (String part : parts) {
			assertTrue(part + " in\n" + html, html.contains(part));
		}
	}
}
