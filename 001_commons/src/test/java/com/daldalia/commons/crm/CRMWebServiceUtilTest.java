/*
 * Starts two CRMServer stubs as the main and proxy endpoints and points CRMWebServiceUtil at them
 * through system properties. It then checks how the codes each stub returns are turned into member
 * types. The stubs are started on free ports in setUp, so the URLs exist before any test calls the
 * utility.
 */
package com.daldalia.commons.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.daldalia.stubs.CRMServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class CRMWebServiceUtilTest {

	private static final CRMServer main = new CRMServer();
	private static final CRMServer proxy = new CRMServer();

	@BeforeClass
	public static void setUp() throws Exception {
		// start(0) lets the stub pick a free port, and the port it returns goes into the URL.
		System.setProperty("com.daldalia.commons.crm.mainUrl", "http://localhost:" + main.start(0) + "/en_api.php");
		System.setProperty("com.daldalia.commons.crm.proxyUrl", "http://localhost:" + proxy.start(0) + "/HessianPHP/crm_tg_api.php");
	}

	@AfterClass
	public static void tearDown() {
		main.stop();
		proxy.stop();
	}

	@Test
	public void getCRMMemberTypeOfOneMember() {
		main.put("gold", "30");
		assertEquals(Integer.valueOf(2), CRMWebServiceUtil.getCRMMemberType("gold"));
	}

	@Test
	public void getCRMMemberTypeMapsCodesAndLetsTheProxyFillOnlyUnmatchedSlots() {
		main.put("a", "30");
		proxy.put("a", "78"); // main's match stays
		main.put("b", "99");
		proxy.put("b", "77"); // main's unknown code is filled by the proxy's
		proxy.put("c", "78");
		main.put("d", "77");
		// Traced per id: a is 30 from main, giving 2; b is unknown 99 from main, so the proxy's 77
		// gives 3; c is 78 from the proxy alone, giving 4; d is 77 from main, giving 3; an
		// unanswered id gives 0.
		assertEquals(Arrays.asList(2, 3, 4, 3, 0), CRMWebServiceUtil.getCRMMemberType(Arrays.asList("a", "b", "c", "d", "none")));

		// A blank id and a null list give null, while an empty list gives an empty list.
		assertNull(CRMWebServiceUtil.getCRMMemberType(" "));
		assertNull(CRMWebServiceUtil.getCRMMemberType((List<String>) null));
		assertEquals(new ArrayList<Integer>(), CRMWebServiceUtil.getCRMMemberType(new ArrayList<String>()));
	}
}
