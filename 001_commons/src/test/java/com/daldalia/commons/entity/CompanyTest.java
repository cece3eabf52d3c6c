/*
 * Checks Company's text helpers, which escape HTML, turn line breaks into <br/> and cut long text,
 * along with its date helpers. It also checks the static label maps that Company shares with
 * CompanyMore.
 */
package com.daldalia.commons.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

public class CompanyTest {

	/**
	 * Returns the time moved back by whole years and forward by days, in timestamp form with a
	 * ".0" fraction. For example, yearsAgo(3, -1) is three years and one day ago.
	 */
	private static String yearsAgo(int years, int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.YEAR, -years);
		c.add(Calendar.DATE, days);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime()) + ".0";
	}

	private static String repeat(String s, int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(s);
		}
		return sb.toString();
	}

	@Test
	public void companyTextHelpers() {
		Company c = new Company();
		c.setDescription("line1 <b>\nline2\n \n\nline3\nline4");
		// "<b>" is escaped and blank or empty lines are dropped. Only three lines are kept before
		// "...".
		assertEquals("line1 &lt;b&gt;<br/>line2<br/>line3...", c.filterDescription());
		// cut to 150 characters at a space before the line cut
		c.setDescription(repeat("word ", 40));
		// 40 repeats of "word " make 200 characters; the cut at 150 falls on a space, leaving 30
		// words plus "...".
		assertEquals(repeat("word ", 30).trim() + "...", c.filterDescription());
		c.setDescription(null);
		assertEquals("", c.filterDescription());
		c.setAdvantage(repeat("a\n", 8) + "b");
		// Of the 9 lines given, only 7 are kept before "...".
		assertEquals(repeat("a<br/>", 6) + "a...", c.filterAdvantage());
		c.setAdvantage(repeat("word ", 40));
		// Advantage text is not cut by length, so all 200 characters come back unchanged.
		assertEquals(repeat("word ", 40), c.filterAdvantage());
		c.setComName("A \"B\" Co");
		assertEquals("A &quot;B&quot; Co", c.htmlComName());
	}

	@Test
	public void companyDates() {
		Company c = new Company();
		c.setCreateTime(yearsAgo(3, -1));
		// Only whole years count: one day past three years gives 3, one day short gives 2, and a
		// future time or null gives 0.
		assertEquals(3, c.getGoldSiteYear());
		c.setCreateTime(yearsAgo(3, 1));
		assertEquals(2, c.getGoldSiteYear());
		c.setCreateTime(yearsAgo(-1, 0));
		assertEquals(0, c.getGoldSiteYear());
		c.setCreateTime(null);
		assertEquals(0, c.getGoldSiteYear());

		// Both the DEFAULE_DATE placeholder and null show as empty text.
		c.setCreateDate(Company.DEFAULE_DATE);
		assertEquals("", c.getProcessCreateDate());
		c.setCreateDate(null);
		assertEquals("", c.getProcessCreateDate());
		c.setCreateDate("2010-05-03");
		assertEquals("2010-05-03", c.getProcessCreateDate());
	}

	@Test
	public void companyLabelMaps() {
		assertEquals("--- Please select ---", Company.getStaffNumMap().get(0));
		assertEquals("Above 1000 People", Company.getStaffNumMap().get(7));
		assertEquals("11 – 20 People", Company.getStaffRDNumMap().get(3));
		// R&D staff and engineers use the very same map object.
		assertSame(Company.getStaffRDNumMap(), Company.getEngineersNumMap());
		assertEquals("21% – 30%", Company.getExportRatioMap().get(3));
		assertEquals("T/T", Company.getPaymentTermMap().get(1));
		assertEquals("WU", Company.getPaymentTermMap().get(5));
		assertEquals("T/T", Company.getPaymentTermCNMap().get(1));
		assertEquals("西联", Company.getPaymentTermCNMap().get(5));
		assertEquals("其他", Company.getPaymentTermCNMap().get(6));
		// Payment term keys start at 1, so key 0 has no label.
		assertNull(Company.getPaymentTermMap().get(0));

		// CompanyMore's maps hold the same entries as Company's, and in it too the R&D and
		// engineer getters share one object.
		assertEquals(Company.getStaffNumMap(), CompanyMore.getStaffNumMap());
		assertEquals(Company.getStaffRDNumMap(), CompanyMore.getStaffRDNumMap());
		assertSame(CompanyMore.getStaffRDNumMap(), CompanyMore.getEngineersNumMap());
		assertEquals(Company.getExportRatioMap(), CompanyMore.getExportRatioMap());
		assertEquals("Above US$100 Million", CompanyMore.getAnnualSalesMap().get(7));
		// Annual sales has 8 bands, with key 7 being the top one.
		assertEquals(8, CompanyMore.getAnnualSalesMap().size());
		assertEquals(Company.getPaymentTermMap(), CompanyMore.getPaymentTermMap());
		assertEquals(Company.getPaymentTermCNMap(), CompanyMore.getPaymentTermCNMap());
	}
}
