/*
 * Checks how OnlineCode rewrites Skype contact markup, and the fixed label maps of CompanyMore.
 * With the Skype talk type, the small, static and combined getters rewrite the stored code. With
 * MSN, the small and combined getters return the code unchanged. A null code makes
 * getStaticSkypeCode return null.
 */
package com.daldalia.commons.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.daldalia.commons.util.OnlineCodeUtil;

import org.junit.Test;

/** The Chinese part's own OnlineCode and CompanyMore. */
public class OwnCopiesTest {

	@Test
	public void onlineCodeRewritesSkypeToSmallAndStatic() {
		OnlineCode oc = new OnlineCode();
		oc.setTalkType(OnlineCode.TALK_TYPE_SKYPE);
		oc.setCode(OnlineCodeUtil.getSkypeCode("bob", false));
		// The small form must equal what OnlineCodeUtil builds directly with the extra flags.
		assertEquals(OnlineCodeUtil.getSkypeCode("bob", false, false, true), oc.getSmallSkypeCode());
		String fixed = oc.getStaticSkypeCode();
		// The static form uses the fixed skype_26 image and has no "mystatus" reference.
		assertTrue(fixed.contains("<img src=\"http://img.tradeportal.example/var/userImages/basket/skype_26.png\"") && !fixed.contains("mystatus"));
		String both = oc.getStaticAndSmallSkypeCode();
		assertTrue(both.contains("src=\"http://img.tradeportal.example/var/userImages/basket/skype_16.png\"") && both.contains("width=\"16\" height=\"16\""));
		oc.setTalkType(OnlineCode.TALK_TYPE_MSN);
		// For a non-Skype type the rewriters hand back the stored code as it is.
		assertEquals(oc.getCode(), oc.getSmallSkypeCode());
		assertEquals(oc.getCode(), oc.getStaticAndSmallSkypeCode());
		oc.setCode(null);
		oc.setTalkType(OnlineCode.TALK_TYPE_SKYPE);
		assertNull(oc.getStaticSkypeCode());
	}

	@Test
	public void companyMoreLabelMaps() {
		assertEquals("--- Please select ---", CompanyMore.getStaffNumMap().get(0));
		assertEquals("101 – 500 People", CompanyMore.getStaffNumMap().get(5));
		assertEquals("Above 100 People", CompanyMore.getStaffRDNumMap().get(12));
		// The engineers map is the same instance as the R&D staff map.
		assertSame(CompanyMore.getStaffRDNumMap(), CompanyMore.getEngineersNumMap());
		assertEquals("91% – 100%", CompanyMore.getExportRatioMap().get(10));
		assertEquals("US$2.5 – 5 Million", CompanyMore.getAnnualSalesMap().get(3));
		assertEquals("Western Union", CompanyMore.getPaymentTermMap().get(5));
		assertEquals("D/P", CompanyMore.getPaymentTermCNMap().get(4));
		assertEquals("西联", CompanyMore.getPaymentTermCNMap().get(5));
		// Index 0 has no payment term entry, while the staff map has a prompt at 0.
		assertNull(CompanyMore.getPaymentTermMap().get(0));
	}
}
