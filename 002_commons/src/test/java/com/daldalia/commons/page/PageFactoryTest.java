/*
 * Checks PageFactory's page arithmetic, how it corrects bad page numbers and sizes, its window of
 * page indexes, URL templates with a [page_no] marker, finding the page that holds a given id, and
 * paged SQL from MySQLUtil on the CN test database.
 */
package com.daldalia.commons.page;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daldalia.commons.TestDB;
import com.daldalia.commons.jdbc.JdbcUtil;
import com.daldalia.commons.jdbc.JdbcUtilFactory;
import com.daldalia.commons.jdbc.MySQLUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The 002 part's own Page and PageFactory, also as MySQLUtil builds paged SQL with them.
 */
public class PageFactoryTest {

	@Test
	public void pagedSqlRunsOnTheChineseSiteDB() throws Exception {
		TestDB.initDefault(TestDB.CN, "delete from Trade",
				"insert into Trade(proName,state) values('钢管',1),('阀门',1),('水泵',1),('电机',0),('轴承',1)");
		JdbcUtil jd = JdbcUtilFactory.getInstance().getJdbcUtil();
		try {
			// Four rows have state 1, so page 2 of size 3 holds one row, the fourth, 轴承.
			Page page = PageFactory.createPage(jd.queryForInt("select count(*) from Trade where state=1"), 2, 3);
			jd.query(MySQLUtil.createPagSQL(page, "proName", "Trade", "where state=1", "proId"));
			assertTrue(jd.resultNext());
			assertEquals("轴承", jd.getString("proName"));
			assertFalse(jd.resultNext());
		} finally {
			// Closing in finally releases the connection even when an assertion fails.
			jd.close();
		}
	}

	@Test
	public void createPageAndPageUrls() {
		Page page = PageFactory.createPage(45, 3, 20);
		// Page 3 of 20 over 45 rows starts at row 40 and ends at 45, because the last page is
		// short.
		assertEquals(40, page.getStartRow());
		assertEquals(45, page.getEndIndex());
		assertEquals(3, page.getPageTotal());
		assertTrue(page.isPreviousPage());
		assertFalse(page.isNextPage());
		assertFalse(PageFactory.createPage(45, 5, 20).isNextPage());
		// Bad input falls back to page 1 and size 20, and even zero rows count as one page.
		page = PageFactory.createPage(0, -1, 0);
		assertEquals(1, page.getPageNo());
		assertEquals(20, page.getPageSize());
		assertEquals(1, page.getPageTotal());
		// The size is capped at 9999 unless the four-argument form is passed false.
		assertEquals(9999, PageFactory.createPage(1, 1, 20000).getPageSize());
		assertEquals(20000, PageFactory.createPage(1, 1, 20000, false).getPageSize());
		// Over 30 pages, page 8 shows the ten indexes 4 to 13.
		assertArrayEquals(new int[] { 4, 5, 6, 7, 8, 9, 10, 11, 12, 13 }, PageFactory.createPage(600, 8, 20).getIndexArray());

		page = PageFactory.createPage(45, 2, 20);
		page.setPagUrl("/product-list[page_no].html?ps=12");
		assertEquals("/product-list5.html?ps=12", page.getPagUrl(5));
		// With true, the current page's URL comes without its query string, and page 1 drops the
		// number entirely.
		assertEquals("/product-list2.html", page.getPagUrl(true));
		assertEquals("/product-list.html?ps=12", page.getPrePagUrl());
		assertEquals("/product-list3.html?ps=12", page.getNextPagUrl());
		page = PageFactory.createPage(45, 4, 20);
		page.setPagUrl("/list_p[page_no]");
		// On page 4 of only three pages, there is no previous page and the next URL is empty.
		assertFalse(page.havePrePage());
		assertEquals("", page.getNextPagUrl());
		// For page 1, "/list_p[page_no]" becomes "/list".
		assertEquals("/list", page.getPagUrl(1, true));

		List<Object> ids = new ArrayList<Object>();
		for (int i = 0; i < 45; i++) {
			ids.add("id" + i);
		}
		page = PageFactory.createPage("id25", ids, 20);
		// id25 is at index 25, which falls on page 2, indexes 20 to 40.
		assertEquals(2, page.getPageNo());
		assertEquals(20, page.getStartIndex());
		assertEquals(40, page.getEndIndex());
		// An id that is not in the list gives page 1.
		assertEquals(1, PageFactory.createPage("none", ids, 20).getPageNo());
	}
}
