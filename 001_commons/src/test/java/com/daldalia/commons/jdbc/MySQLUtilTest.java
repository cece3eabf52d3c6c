/*
 * Builds SQL text with MySQLUtil and runs it on MariaDB: an insert batch, an update, paged selects
 * and full-text match conditions. Each is checked by the product names returned in order. The
 * second test needs no database; it checks the numbers a Page reports and how the Page fills its
 * URL template with page numbers.
 */
package com.daldalia.commons.jdbc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daldalia.commons.TestDB;
import com.daldalia.commons.page.Page;
import com.daldalia.commons.page.PageFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MySQLUtilTest {

	@Test
	public void insertUpdatePagedAndFulltextSqlRunOnMariaDB() throws Exception {
		// truncate, not delete: InnoDB may reuse the full-text doc ids of deleted rows after a restart
		TestDB.initDefault(TestDB.EN, "truncate table Product");
		JdbcUtil jd = JdbcUtilFactory.getInstance().getJdbcUtil();
		try {
			// The insert has one placeholder per listed column, bound in list order as indexes 1
			// to 3.
			jd.createPreparedStatement(MySQLUtil.createInsertSQL("Product", "proName,keywords,state"));
			for (String[] p : new String[][] { { "red balls", "toy" }, { "ball pen", "office" }, { "pens", "office" },
					{ "cup", "kitchen" }, { "pencil case", "school" } }) {
				jd.setString(1, p[0]);
				jd.setString(2, p[1]);
				jd.setInt(3, 1);
				jd.preAddBatch();
			}
			assertEquals(5, jd.processBatchValues(jd.preExecuteBatch()));
			jd.closePreparedStatement();
			// Set columns take the first placeholders (1 and 2) and where columns the next ones (3
			// and 4). Only the cup row matches, so it leaves state 1.
			jd.createPreparedStatement(MySQLUtil.createUpdateSQL("Product", "state,model", "proName,keywords"));
			jd.setInt(1, 0);
			jd.setString(2, "M1");
			jd.setString(3, "cup");
			jd.setString(4, "kitchen");
			assertEquals(1, jd.preUpdate());
			jd.closePreparedStatement();

			// Four rows keep state 1. Page 2 of size 3 starts at the fourth in proId order, which
			// is pencil case alone.
			Page page = PageFactory.createPage(jd.queryForInt("select count(*) from Product where state=1"), 2, 3);
			assertEquals("[pencil case]", names(jd, MySQLUtil.createPagSQL(page, "proName", "Product", "where state=1", "proId")));
			page = PageFactory.createPage(5, 1, 2);
			assertEquals("[red balls, ball pen]", names(jd, MySQLUtil.createPagSQL(page, "proName", "Product", "", "proId")));

			String from = "Product where ";
			// With the flag true, the search words pens and balls pen select the rows shown. With
			// false, the word office matches the two rows whose keywords are office.
			assertEquals("[ball pen, pens]", names(jd, "select proName from " + from
					+ MySQLUtil.match("proName,keywords", "pens", true) + " order by proId"));
			assertEquals("[ball pen]", names(jd, "select proName from " + from
					+ MySQLUtil.match("proName,keywords", "balls pen", true)));
			assertEquals("[ball pen, pens]", names(jd, "select proName from " + from
					+ MySQLUtil.match("proName,keywords", "office", false) + " order by proId"));
			// a quote and a backslash in the text stay inside the literal
			assertEquals("[]", names(jd, "select proName from " + from + MySQLUtil.match("proName,keywords", "o'x\\", true)));
		} finally {
			jd.close();
		}
	}

	@Test
	public void createPageAndPageUrls() {
		// Page 3 of 20 starts at row (3 - 1) * 20 = 40 and ends at the total 45 rather than 60.
		// ceil(45 / 20) = 3 pages make it the last, so only a previous page exists.
		Page page = PageFactory.createPage(45, 3, 20);
		assertEquals(40, page.getStartRow());
		assertEquals(45, page.getEndIndex());
		assertEquals(3, page.getPageTotal());
		assertTrue(page.isPreviousPage());
		assertFalse(page.isNextPage());
		// Zero inputs fall back to page 1, 20 rows a page and one page.
		page = PageFactory.createPage(0, 0, 0);
		assertEquals(1, page.getPageNo());
		assertEquals(20, page.getPageSize());
		assertEquals(1, page.getPageTotal());
		// A page size above 9999 is cut to 9999 unless the extra false argument is given.
		assertEquals(9999, PageFactory.createPage(1, 1, 20000).getPageSize());
		assertEquals(20000, PageFactory.createPage(1, 1, 20000, false).getPageSize());
		// 600 rows at 20 a page make 30 pages. The index window holds ten page numbers, 4 to 13,
		// around page 8, and shrinks to every page when there are fewer, as with 3.
		assertArrayEquals(new int[] { 4, 5, 6, 7, 8, 9, 10, 11, 12, 13 }, PageFactory.createPage(600, 8, 20).getIndexArray());
		assertArrayEquals(new int[] { 1, 2, 3 }, page(45, 1).getIndexArray());

		page = page(45, 2);
		// [page_no] is replaced by the page number, and getPagUrl(true) drops the query part. Page
		// 1 drops the -[page_no] part, so the previous link of page 2 has no number.
		page.setPagUrl("/list-[page_no].html?sort=1");
		assertEquals("/list-5.html?sort=1", page.getPagUrl(5));
		assertEquals("/list-2.html", page.getPagUrl(true));
		assertEquals("/list.html?sort=1", page.getPrePagUrl());
		assertEquals("/list-3.html?sort=1", page.getNextPagUrl());
		page = page(45, 3);
		page.setPagUrl("/list?pageNo=[page_no]");
		// In this form page 1 drops the whole query parameter. Page 3 is the last, so its next
		// link is empty.
		assertEquals("/list", page.getPagUrl(1, true));
		assertEquals("", page.getNextPagUrl());
		page = page(45, 4);
		page.setPagUrl("/list-[page_no]");
		// Page 4 of 3 reports no previous page, and a page without a URL template gives empty
		// links.
		assertFalse(page.havePrePage());
		assertEquals("", page(45, 2).getPrePagUrl());

		List<Object> ids = new ArrayList<Object>();
		for (int i = 0; i < 45; i++) {
			ids.add(100 + i);
		}
		// 125 sits at position 25 of the 45 ids, so at 20 a page it falls on page 2, indexes 20 to
		// 40 of 3 pages. An id not in the list gives page 0.
		page = PageFactory.createPage(125, ids, 20);
		assertEquals(2, page.getPageNo());
		assertEquals(20, page.getStartIndex());
		assertEquals(40, page.getEndIndex());
		assertEquals(3, page.getPageTotal());
		assertEquals(0, PageFactory.createPage(7, ids, 20).getPageNo());
	}

	private static Page page(int total, int no) {
		return PageFactory.createPage(total, no, 20);
	}

	/**
	 * Runs the SQL and returns the proName values of its rows, in order, as a list string.
	 */
	private static String names(JdbcUtil jd, String sql) {
		List<String> names = new ArrayList<String>();
		jd.query(sql);
		while (jd.resultNext()) {
			names.add(jd.getString("proName"));
		}
		return names.toString();
	}
}
