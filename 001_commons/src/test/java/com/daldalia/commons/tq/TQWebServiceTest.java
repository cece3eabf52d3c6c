/*
 * Tests TQWebService and CNTQWebService against an in-process TQServer stub. The stub's endpoint
 * URL is placed in a system property. The stub starts once for the whole class on a free port, and
 * that port is kept so the down-service test can restart the stub at the same URL. The tests cover
 * registering from a User or a Map, update, query (which returns pipe-separated fields), delete by
 * id or email, and paged dialog records. They also check the failure values: 0, false or ERROR.
 */
package com.daldalia.commons.tq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daldalia.commons.entity.Company;
import com.daldalia.commons.entity.User;
import com.daldalia.stubs.TQServer;

import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class TQWebServiceTest {

	/**
	 * One stub serves every test, and accounts stay in it between tests, so each test uses its own
	 * emails.
	 */
	private static final TQServer server = new TQServer();
	private static int port;

	@BeforeClass
	public static void setUp() throws Exception {
		// Port 0 lets start choose a free port, which it returns.
		port = server.start(0);
		System.setProperty("com.daldalia.commons.tq.url", "http://localhost:" + port + "/Servers/services/ServerAll?wsdl");
	}

	@AfterClass
	public static void tearDown() {
		server.stop();
	}

	/**
	 * The member id is built from the email, so each user has its own. The telephone contains a
	 * pipe, which query shows removed ("86-755-1234"), because pipes separate the returned fields.
	 */
	private static User user(String email) {
		Company company = new Company();
		company.setComName("Example Trading");
		company.setCountry("CN");
		company.setMemberId("member-" + email);
		User user = new User();
		user.setCompany(company);
		user.setEmail(email);
		user.setPasswd("pw");
		user.setContact("Li");
		user.setSex(1);
		user.setCity("Shenzhen");
		user.setProvince("Guangdong");
		user.setTel("86-755-1|234");
		user.setMobile("13800000000");
		user.setZip("518000");
		return user;
	}

	/**
	 * The Map form carries admin as a string and sex as an Integer, and has no zip or mobile;
	 * query later shows those two as "null".
	 */
	private static Map<String, Object> map(String email, int sex) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("admin", "false");
		map.put("email", email);
		map.put("passwd", "pw");
		map.put("contact", "Wang");
		map.put("sex", sex);
		map.put("city", "Ningbo");
		map.put("country", "US");
		map.put("tel", "0574");
		return map;
	}

	private static final String QUERY = "nickname|password|strid|sex|birthday|email|city|zipcode|address|phone|fax|mobile";

	@Test
	public void registerUpdateQueryAndDeleteAnAccount() {
		User user = user("a@x.example");
		// A uin of 10000 or more means success; failures give 0.
		int uin = TQWebService.register(user);
		assertTrue(uin >= 10000);
		// Traced: the contact becomes the nickname, a non-admin's email becomes the strid, sex 1
		// stays 1, and the address is built as city, province and then the country name for CN.
		assertEquals("Li|pw|a@x.example|1||a@x.example|Shenzhen|518000|Shenzhen,Guangdong,China|86-755-1234||13800000000",
				TQWebService.query(uin));
		user.setTqId(uin);
		user.setContact("Zhang");
		// The User update sends sex 0 as 2 and puts the street at the front of the address, as the
		// next query shows.
		user.setSex(0);
		user.setStreet("1 Road");
		assertTrue(TQWebService.update(user));
		assertEquals("Zhang|pw|a@x.example|2||a@x.example|Shenzhen|518000|1 Road,Shenzhen,Guangdong,China|86-755-1234||13800000000",
				TQWebService.query(uin));
		// addDialog puts a record straight into the stub; page 1 returns it as time|text.
		server.addDialog(uin, "2024-01-01 10:00:00", "hello");
		assertEquals("2024-01-01 10:00:00|hello", TQWebService.getUserDialogAnnal(uin, 1));
		assertTrue(TQWebService.delete(uin));
	}

	@Test
	public void registerRulesUpdateAndDeleteOfUnknownAccountsAndDialogPages() {
		// an admin registers under the company's member id; a taken name gives 0 for a User, 7 for a Map
		User admin = user("b@x.example");
		admin.setAdmin(true);
		// For an admin, the company's member id takes the place of the email as strid.
		int uin = TQWebService.register(admin);
		assertTrue(TQWebService.query(uin).startsWith("Li|pw|member-b@x.example|"));
		assertEquals(0, TQWebService.register(admin));
		Map<String, Object> map = map("member-b@x.example", 1);
		assertEquals(7, TQWebService.register(map));
		assertEquals(7, CNTQWebService.register(map));

		// a street that makes the address longer than 60 characters is left out
		User far = user("c@x.example");
		// The street is 55 characters; with the 25 of ",Shenzhen,Guangdong,China" that makes 80.
		far.setStreet("A very long street name that goes on and on, Building 9");
		int farUin = TQWebService.register(far);
		assertTrue(TQWebService.query(farUin).endsWith("|Shenzhen,Guangdong,China|86-755-1234||13800000000"));

		// the Map update sends sex as given
		map = map("d@x.example", 0);
		// register returns an int, which is stored boxed as an Integer and cast back when
		// querying.
		map.put("tqId", TQWebService.register(map));
		map.put("contact", "Zhao");
		assertTrue(TQWebService.update(map));
		// The Map update keeps sex 0 as 0, and country US becomes "United States".
		assertTrue(TQWebService.query((Integer) map.get("tqId")).startsWith("Zhao|pw|d@x.example|0||d@x.example|Ningbo|null|Ningbo,United States|0574||null"));

		User unknown = user("e@x.example");
		unknown.setTqId(99);
		assertFalse(TQWebService.update(unknown));
		assertFalse(TQWebService.delete(99));
		// Querying an unknown id returns "1" instead of fields.
		assertEquals("1", TQWebService.query(99));
		assertTrue(TQWebService.delete("d@x.example"));
		// Deleting by email works once; the second call finds no account and returns false.
		assertFalse(TQWebService.delete("d@x.example"));

		// Twelve records. Page 2 holds the 11th and 12th, which fits ten records per page.
		for (int i = 1; i <= 12; i++) {
			server.addDialog(farUin, String.format("2024-02-%02d 08:00:00", i), "m" + i);
		}
		assertEquals("2024-02-11 08:00:00|m11\n2024-02-12 08:00:00|m12", TQWebService.getUserDialogAnnal(farUin, 2));
		// The time range covers the third to sixth records. With a page size of 2, page 2 is the
		// fifth and sixth, and page 3 is empty.
		assertEquals("2024-02-05 08:00:00|m5\n2024-02-06 08:00:00|m6",
				TQWebService.getUserDialogAnnalByTime(farUin, 2, 2, "2024-02-03 00:00:00", "2024-02-06 23:59:59"));
		assertEquals("", TQWebService.getUserDialogAnnalByTime(farUin, 3, 2, "2024-02-03 00:00:00", "2024-02-06 23:59:59"));
	}

	@Test
	public void cnRegisterUpdateDialogsAndDelete() {
		Map<String, Object> map = map("f@x.example", 0);
		int uin = CNTQWebService.register(map);
		assertTrue(uin >= 10000);
		map.put("tqId", uin);
		// Admin "true" together with a memberId makes the CN update use the member id as strid.
		map.put("admin", "true");
		map.put("memberId", "fmember");
		assertTrue(CNTQWebService.update(map));
		// the CN update sends sex 1 as 1 and any other as 2
		assertTrue(TQWebService.query(uin).startsWith("Wang|pw|fmember|2|"));
		server.addDialog(uin, "2024-03-01 09:00:00", "hi");
		assertEquals("2024-03-01 09:00:00|hi", CNTQWebService.getUserDialogAnnal(uin, 1));
		// A range after the only record gives "".
		assertEquals("", CNTQWebService.getUserDialogAnnalByTime(uin, 1, 10, "2024-03-02 00:00:00", "2024-03-31 00:00:00"));
		assertTrue(CNTQWebService.delete(uin));
		assertFalse(CNTQWebService.delete(uin));
	}

	@Test
	public void callsFailWhenTheServiceIsDown() throws Exception {
		// With the stub stopped, every call returns its failure value. finally restarts the stub
		// on the same port so the URL in the property stays valid for the tests that follow and
		// for tearDown.
		server.stop();
		try {
			assertEquals(0, TQWebService.register(user("g@x.example")));
			assertEquals(0, TQWebService.register(map("g@x.example", 1)));
			assertFalse(TQWebService.update(map("g@x.example", 1)));
			assertFalse(TQWebService.delete(10000));
			assertEquals(TQWebService.ERROR, TQWebService.getUserDialogAnnal(10000, 1));
			assertEquals(0, CNTQWebService.register(map("g@x.example", 1)));
			assertFalse(CNTQWebService.delete(10000));
		} finally {
			server.start(port);
		}
	}
}
