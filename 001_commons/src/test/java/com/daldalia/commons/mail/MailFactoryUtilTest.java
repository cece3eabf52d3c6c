/*
 * Seeds Config rows, two categories and two unsent Inquiry rows, and loads Config and the category
 * cache once. Each MailFactoryUtil map builder is then called with entities made in the test, and
 * the keys of the returned map are checked. Several builders also change the entities passed in,
 * replacing country codes with English names and a temporary member id with Unset, so the tests
 * read those objects back too. Sign-in links are checked by decoding them with assertAutoLoginURL.
 * The last test runs the URL helpers, the template methods and updateSendMail, which writes to the
 * database.
 */
package com.daldalia.commons.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.daldalia.commons.Config;
import com.daldalia.commons.TestDB;
import com.daldalia.commons.basket.BasketItem;
import com.daldalia.commons.entity.AdOrder;
import com.daldalia.commons.entity.Category;
import com.daldalia.commons.entity.CertifieApply;
import com.daldalia.commons.entity.Company;
import com.daldalia.commons.entity.Inquiry;
import com.daldalia.commons.entity.Product;
import com.daldalia.commons.entity.Service;
import com.daldalia.commons.entity.TopOrder;
import com.daldalia.commons.entity.Trade;
import com.daldalia.commons.entity.TradeAlert;
import com.daldalia.commons.entity.TradeShowAlert;
import com.daldalia.commons.entity.User;
import com.daldalia.commons.jdbc.JdbcUtil;
import com.daldalia.commons.jdbc.JdbcUtilFactory;
import com.daldalia.commons.util.CategoryUtil;
import com.daldalia.commons.util.Coder;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class MailFactoryUtilTest {

	@BeforeClass
	public static void setUp() throws Exception {
		// Category 2 is a child of category 1, so an alert on category 2 names the path Machinery
		// >> Drills. Inquiry rows 5 and 6 both start unsent, so updateSendMail(5) can be checked
		// against row 6.
		TestDB.initDefault(TestDB.EN, "delete from Config",
				"insert into Config(paramName,paramValue,scope) values"
						+ "('sys.base','http://www.test.local','common'),"
						+ "('sys.domain','test.local','common'),"
						+ "('img.base','http://img.test.local/','common'),"
						+ "('img.fileLink','http://file.test.local/','common'),"
						+ "('account.base','http://my.test.local','common'),"
						+ "('tradeshow.base','http://show.test.local','common')",
				"delete from Category",
				"insert into Category(catId,catName,rootId,parentId,parentIdPath,depth) values"
						+ "(1,'Machinery',1,0,'0',1),(2,'Drills',1,1,'0,1',2)",
				"delete from Inquiry", "insert into Inquiry(inqId,isSendMail) values(5,0),(6,0)");
		// Runs after the seeding, so both loads see these rows; MailFactoryTest relies on the same
		// setup.
		Config.init("en");
		CategoryUtil.init();
	}

	/** The sign-in link: return URL, then email, password and time encoded in ps. */
	private static void assertAutoLoginURL(String url, String returnUrl, User user) {
		// The return URL is URL-encoded into the prefix. ps decodes with Coder.decodeX2 to fields
		// separated by a literal [/], and the third field is a millisecond time that must lie
		// within a minute of now.
		String prefix = "http://my.test.local/login?return=" + Coder.encodeURL(returnUrl) + "&mode=au&ps=";
		assertTrue(url, url.startsWith(prefix));
		String[] ps = Coder.decodeX2(url.substring(prefix.length())).split("\\[/\\]");
		assertEquals(user.getEmail(), ps[0]);
		assertEquals(user.getPasswd(), ps[1]);
		assertTrue(Math.abs(System.currentTimeMillis() - Long.parseLong(ps[2])) < 60000);
	}

	/**
	 * Every helper user has the same email, password and contact, and a company in US; only the
	 * member id differs.
	 */
	private static User user(String memberId) {
		User user = new User();
		user.setEmail("buyer@example.com");
		user.setPasswd("pw1");
		user.setContact("Tom");
		user.setCompany(company("US"));
		user.getCompany().setMemberId(memberId);
		return user;
	}

	private static Company company(String country) {
		Company company = new Company();
		company.setCountry(country);
		return company;
	}

	private static Trade trade(String country) {
		Trade trade = new Trade();
		trade.setCompany(company(country));
		return trade;
	}

	private static Inquiry inquiry(String filePath) {
		Inquiry inquiry = new Inquiry();
		inquiry.setFilePath(filePath);
		// The newline and the two links, one off the site's domain and one on it, let the tests
		// see the HTML line break and the warning on one link only.
		inquiry.setContent("Need 500 pcs\nsee http://evil.example.com/x and http://www.test.local/p");
		inquiry.setFromWebsite("www.buyer.com,shop.buyer.com");
		inquiry.setFromCountry("DE");
		inquiry.setCreateTime(new GregorianCalendar(2024, Calendar.MARCH, 5, 9, 8, 7).getTime());
		inquiry.setUser(user("tom2024"));
		return inquiry;
	}

	@Test
	public void tradeAlertMapBuildsLinksCategoriesAndEnglishCountries() {
		Product product = new Product();
		product.setCompany(company("FR"));
		TradeAlert alert = new TradeAlert();
		alert.setId(9);
		alert.setCatIds("2");
		alert.setUser(user("tom2024"));
		// Each list covers a different country case: DE, empty, FR, US and CN.
		alert.setBuyingLeads(Arrays.asList(trade("DE")));
		alert.setSellingLeads(Arrays.asList(trade("")));
		alert.setProducts(Arrays.asList(product));
		alert.setSuppliers(Arrays.asList(company("US")));
		alert.setBuyers(Arrays.asList(company("CN")));

		// Country codes on the alert's trades, product and companies are replaced in place by
		// English names, while an empty code stays empty.
		Map<String, Object> map = MailFactoryUtil.getTradeAlertMap(alert);
		assertEquals("http://www.test.local", map.get("base"));
		assertEquals("http://img.test.local/", map.get("imgBase"));
		assertEquals("http://my.test.local", map.get("accountBase"));
		assertEquals("test.local", map.get("domain"));
		// submitDate is the current time, so only its pattern is checked.
		assertTrue(((String) map.get("submitDate")).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		String[][] more = { { "more_products", "today-products" }, { "more_buyingleads", "today-buying-leads" },
				{ "more_sellingleads", "today-selling-leads" }, { "more_coopingleads", "today-co-op" },
				{ "more_supplier", "today-suppliers" }, { "more_importer", "today-buyers" } };
		for (String[] m : more) {
			assertEquals("http://www.test.local/" + m[1], map.get(m[0]));
		}
		// The category ids become the names from root to leaf, joined with >>.
		assertEquals("Machinery >> Drills", map.get("categories"));
		assertSame(alert, map.get("tradeAlert"));
		assertEquals("", alert.getKeyword());
		assertEquals("Germany", alert.getBuyingLeads().get(0).getCompany().getCountry());
		assertEquals("", alert.getSellingLeads().get(0).getCompany().getCountry());
		assertEquals("France", product.getCompany().getCountry());
		assertEquals("United States", alert.getSuppliers().get(0).getCountry());
		assertEquals("China", alert.getBuyers().get(0).getCountry());
		assertTrue(map.get("tradeLink") instanceof MailFactoryUtil.TradeURL);
		assertTrue(map.get("productLink") instanceof MailFactoryUtil.ProductURL);
		assertTrue(map.get("getImgUrl") instanceof MailFactoryUtil.ImgURL);
		assertAutoLoginURL((String) map.get("manageUrl"), "http://my.test.local/tradeAlert/list.htm", alert.getUser());
		// The email is Base64-encoded and then URL-encoded.
		assertEquals("http://my.test.local/user/forget_password.htm?preEmail2=" + Coder.encodeURL(Coder.encodeBase64("buyer@example.com")),
				map.get("forgetUrl"));
		// without a keyword, the cancel link names the categories
		assertAutoLoginURL((String) map.get("cancelUrl"),
				"http://my.test.local/tradeAlert/cancel.htm?id=9&keyword=" + Coder.encodeURL("Machinery >> Drills"), alert.getUser());

		// With a keyword and no categories, categories is empty and the cancel link carries the
		// keyword form-encoded, the space becoming +.
		alert.setKeyword("hand drill");
		alert.setCatIds("");
		map = MailFactoryUtil.getTradeAlertMap(alert);
		assertEquals("", map.get("categories"));
		assertAutoLoginURL((String) map.get("cancelUrl"),
				"http://my.test.local/tradeAlert/cancel.htm?id=9&keyword=hand+drill", alert.getUser());
	}

	@Test
	public void inquiryMapsByBasketItemAndByCompanyCarryFilesLinksAndWarnedContent() {
		// Entries are comma-separated, and each one's display name follows a dollar sign.
		// up/unnamed.pdf has no name, so only 2 entries reach fileList, each keeping its whole
		// entry as filePath.
		Inquiry inquiry = inquiry("up/a.pdf$spec.pdf,up/unnamed.pdf,up/b.doc$terms.doc");
		BasketItem item = new BasketItem();
		item.setMemberId("acme");
		item.setMemberType(2);
		item.getProductList().add(new BasketItem.Product());
		item.getTradeList().add(new BasketItem.Trade());

		// The basket variant passes on the item's own product and trade lists and the item itself.
		// The site host is the member id under en and the domain, and member type 2 reads
		// GoldSite.
		Map<String, Object> map = MailFactoryUtil.getInquiryMap(inquiry, item);
		List<?> files = (List<?>) map.get("fileList");
		assertEquals(2, files.size());
		assertEquals("up/a.pdf$spec.pdf", ((Map<?, ?>) files.get(0)).get("filePath"));
		assertEquals("spec.pdf", ((Map<?, ?>) files.get(0)).get("fileName"));
		assertEquals("terms.doc", ((Map<?, ?>) files.get(1)).get("fileName"));
		assertSame(item.getProductList(), map.get("productList"));
		assertSame(item.getTradeList(), map.get("tradeList"));
		assertSame(item, map.get("basketItem"));
		assertSame(inquiry, map.get("inquiry"));
		assertTrue(map.get("productLink") instanceof MailFactoryUtil.ProductURL);
		assertTrue(map.get("tradeLink") instanceof MailFactoryUtil.TradeURL);
		assertTrue(map.get("getImgUrl") instanceof MailFactoryUtil.ImgURL);
		assertEquals("http://www.test.local", map.get("base"));
		assertEquals("http://img.test.local/", map.get("imgBase"));
		assertEquals("http://file.test.local/", map.get("imgFileLink"));
		assertEquals("http://acme.en.test.local", map.get("site"));
		assertEquals("GoldSite", map.get("grade"));
		assertEquals("2024-03-05 09:08:07", map.get("submitDate"));
		assertEquals(Arrays.asList("www.buyer.com", "shop.buyer.com"), map.get("fromWebsiteList"));
		assertEquals("Germany", map.get("displayCountry_en"));
		// the content is HTML-formatted, and only links off the site's domain get the warning
		String content = (String) map.get("content");
		assertTrue(content, content.startsWith("Need 500 pcs<br/>see http://evil.example.com/x<span style=\"color:red;\">(Warning:"));
		assertTrue(content, content.endsWith(" and http://www.test.local/p"));

		Inquiry bare = new Inquiry();
		item.setMemberType(3);
		// An inquiry with nothing set and member type 3 gives an empty file list and empty
		// strings, not nulls, for grade, date, content and country.
		map = MailFactoryUtil.getInquiryMap(bare, item);
		assertEquals(0, ((List<?>) map.get("fileList")).size());
		assertEquals("", map.get("grade"));
		assertEquals("", map.get("submitDate"));
		assertEquals("", map.get("content"));
		assertEquals("", map.get("displayCountry_en"));

		Company company = company("US");
		company.setMemberId("bolt");
		company.setMemberType(1);
		// The Company variant gives member type 1 as FreeSite and fills the same inquiry keys, but
		// puts in none of the basket keys.
		map = MailFactoryUtil.getInquiryMap(inquiry, company);
		assertEquals("http://bolt.en.test.local", map.get("site"));
		assertEquals("FreeSite", map.get("grade"));
		assertEquals(2, ((List<?>) map.get("fileList")).size());
		assertEquals("2024-03-05 09:08:07", map.get("submitDate"));
		assertEquals("Germany", map.get("displayCountry_en"));
		assertTrue(((String) map.get("content")).contains("x<span style=\"color:red;\">"));
		assertFalse(map.containsKey("productList") || map.containsKey("basketItem") || map.containsKey("productLink"));
	}

	@Test
	public void notificationMapsCarryTheirKeysAndSignInLinks() {
		Inquiry inquiry = inquiry("up/a.pdf$spec.pdf");
		// attachment is the name after the dollar sign, or the whole path when there is none.
		Map<String, Object> map = MailFactoryUtil.getInquiryRecommendMap(inquiry, inquiry.getUser());
		assertEquals("spec.pdf", map.get("attachment"));
		assertEquals("http://file.test.local/", map.get("imgFileLink"));
		assertEquals("2024-03-05 09:08:07", map.get("submitDate"));
		assertEquals("Germany", map.get("displayCountry_en"));
		assertEquals(Arrays.asList("www.buyer.com", "shop.buyer.com"), map.get("fromWebsiteList"));
		inquiry.setFilePath("up/a.pdf");
		assertEquals("up/a.pdf", MailFactoryUtil.getInquiryRecommendMap(inquiry, inquiry.getUser()).get("attachment"));

		User user = inquiry.getUser();
		// memberId reads Unset here, while the user's own id is still tom2024 afterwards.
		map = MailFactoryUtil.getRegisterForInquiryMap(inquiry);
		assertEquals("Tom", map.get("name"));
		assertEquals("Unset", map.get("memberId"));
		assertEquals("buyer@example.com", map.get("email"));
		assertEquals("pw1", map.get("password"));
		// service_contact is a sign-in link that returns to MailFactory.service_contact, and
		// loginUrl one that returns to the company edit page.
		assertEquals(MailFactory.service_email, map.get("service_email"));
		assertAutoLoginURL((String) map.get("service_contact"), MailFactory.service_contact, user);
		assertAutoLoginURL((String) map.get("loginUrl"), "http://my.test.local/company/modify.htm", user);

		// a temporary (17-digit) member id is shown as unset, with a sign-in link
		User temporary = user("20240305090807123");
		// The 17-digit id on the user is replaced by Unset in place, and the map gets a sign-in
		// link. A regular id is kept, and loginUrl is empty.
		map = MailFactoryUtil.getMemberNotLoginAlertMap(temporary);
		assertEquals("Unset", temporary.getCompany().getMemberId());
		assertAutoLoginURL((String) map.get("loginUrl"), "http://my.test.local", temporary);
		assertAutoLoginURL((String) map.get("service_contact"), MailFactory.service_contact, temporary);
		assertSame(temporary, map.get("user"));
		map = MailFactoryUtil.getMemberNotLoginAlertMap(user);
		assertEquals("tom2024", user.getCompany().getMemberId());
		assertEquals("", map.get("loginUrl"));

		Service service = new Service();
		// The three gold-site maps share the base, image base, service email, service contact link
		// and user.
		for (Map<String, Object> gold : Arrays.asList(MailFactoryUtil.getGoldSiteExpireAlertMap(user),
				MailFactoryUtil.getGoldSiteDegradationMap(user), MailFactoryUtil.getGoldSiteOpenMindedAlertMap(user, service))) {
			assertEquals("http://www.test.local", gold.get("base"));
			assertEquals("http://img.test.local/", gold.get("imgBase"));
			assertEquals(MailFactory.service_email, gold.get("service_email"));
			assertAutoLoginURL((String) gold.get("service_contact"), MailFactory.service_contact, user);
			assertSame(user, gold.get("user"));
		}
		assertSame(service, MailFactoryUtil.getGoldSiteOpenMindedAlertMap(user, service).get("service"));

		TradeShowAlert show = new TradeShowAlert();
		// Here service_contact is a plain address rather than a sign-in link, and the base comes
		// from tradeshow.base.
		map = MailFactoryUtil.getTradeShowAlertMap(show);
		assertEquals("http://show.test.local", map.get("tradeshowBase"));
		assertEquals("tradeshow@service.example", map.get("service_contact"));
		assertSame(show, map.get("alert"));

		TopOrder top = new TopOrder();
		top.setTopType(1);
		// Top types 1 and 2 map to their fixed descriptions; another type, as 3 shows, gives an
		// empty string.
		map = MailFactoryUtil.getTopSiteMap(top);
		assertTrue(((String) map.get("topType")).contains("first page of search results, RMB 5000"));
		assertSame(top, map.get("topsite"));
		top.setTopType(2);
		assertTrue(((String) MailFactoryUtil.getTopSiteMap(top).get("topType")).contains("first position of search results, RMB 20000"));
		top.setTopType(3);
		assertEquals("", MailFactoryUtil.getTopSiteMap(top).get("topType"));

		AdOrder ad = new AdOrder();
		ad.setCategory(new Category());
		ad.getCategory().setCatName("Tools");
		ad.setKeyword("drill");
		// adType1 names the category and adType2 the keyword. A blank category name or a null
		// keyword leaves the matching entry empty.
		map = MailFactoryUtil.getAdOrderMap(ad);
		assertEquals("Catalogue Banner RMB 5000 Category: Tools", map.get("adType1"));
		assertEquals("Keyword search result Banner RMB 5000 Keyword: drill", map.get("adType2"));
		assertSame(ad, map.get("adorder"));
		ad.getCategory().setCatName(" ");
		ad.setKeyword(null);
		map = MailFactoryUtil.getAdOrderMap(ad);
		assertEquals("", map.get("adType1"));
		assertEquals("", map.get("adType2"));

		CertifieApply apply = new CertifieApply();
		apply.setSex(1);
		// Sex 1 and 2 map to the two Chinese forms of address, and the subject and the
		// company-name label are fixed Chinese text.
		map = MailFactoryUtil.getCertifieApplyMap(apply);
		assertEquals("先生", map.get("sex"));
		assertEquals("申请认证供应商服务", map.get("subject"));
		assertEquals("公司名称：", map.get("comNameMenu"));
		assertSame(apply, map.get("certifieApply"));
		apply.setSex(2);
		assertEquals("女士", MailFactoryUtil.getCertifieApplyMap(apply).get("sex"));
	}

	@Test
	public void templateMethodsAndUrlsAndUpdateSendMail() throws Exception {
		// Template methods take their arguments as strings: the id, then the name with spaces
		// turned to hyphens. TradeURL also drops the colon, commas and exclamation mark.
		assertEquals("/product-1234-Hand-Drill-2.html", new MailFactoryUtil.ProductURL().exec(Arrays.asList("1234", "Hand Drill 2")));
		assertEquals("/offer-56-Buy-saws-blades.html", new MailFactoryUtil.TradeURL().exec(Arrays.asList("56", "Buy: saws, blades!")));
		// ImgURL puts the image base before the path, and a null path gives an empty string.
		assertEquals("http://img.test.local/p/drill.jpg", new MailFactoryUtil.ImgURL().exec(Arrays.asList("p/drill.jpg")));
		assertEquals("", new MailFactoryUtil.ImgURL().exec(Arrays.asList((String) null)));
		assertEquals("/product-7-Saw.html", MailFactoryUtil.getProductURL(7, "Saw"));
		// getTradeURL trims the name before building the path.
		assertEquals("/offer-8-Saw.html", MailFactoryUtil.getTradeURL(8, " Saw "));
		User user = user("tom2024");
		// getAutoLoginURL builds the same link shape directly from a return URL, an email and a
		// password.
		assertAutoLoginURL(MailFactoryUtil.getAutoLoginURL("http://my.test.local/a?b=1", "buyer@example.com", "pw1"),
				"http://my.test.local/a?b=1", user);

		// Only row 5 becomes sent; row 6 keeps 0.
		MailFactoryUtil.updateSendMail(5);
		JdbcUtil jd = JdbcUtilFactory.getInstance().getJdbcUtil();
		try {
			assertEquals(1, jd.queryForInt("select isSendMail from Inquiry where inqId = 5"));
			assertEquals(0, jd.queryForInt("select isSendMail from Inquiry where inqId = 6"));
		} finally {
			jd.close();
		}
	}
}
