/*
 * Tests CategoryUtil's static category tree loaded from the database. It covers lookups by id,
 * name, parent, path, depth, first letter and product count, leaf lists, virtual categories, and
 * the B2C and no-gold-site loaders. setUp reseeds both tables through TestDB before each test.
 * CategoryUtil keeps its state in static fields, so each test calls an init method before reading.
 * Names stored in lower case come back title-cased.
 */
package com.daldalia.commons.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.daldalia.commons.TestDB;
import com.daldalia.commons.entity.Category;
import com.daldalia.commons.jdbc.JdbcUtil;
import com.daldalia.commons.jdbc.JdbcUtilFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class CategoryUtilTest {

	@Before
	public void setUp() throws Exception {
		// Roots 1, 5 and 7 have depth 1. Under 1 sit 2 and 4, and 3 sits under 2. Category 6 under
		// 5 is virtual, with realId 2 and real path '0,1'. Product counts are 5 for 1, 9 for 5 and
		// 0 for the rest.
		TestDB.initDefault(TestDB.EN, "delete from Category", "delete from NoGoldSiteProductCategory",
				"insert into Category(catId,catName,rootId,parentId,parentIdPath,child,depth,listOrder,isvirtual,"
						+ "realId,realParentId,realParentIdPath,productCount) values"
						+ "(1,'machinery',1,0,'0',2,1,1,0,0,0,'',5),"
						+ "(2,'pumps',1,1,',0,1,',1,2,2,0,0,0,'',0),"
						+ "(3,'water pumps',1,2,'0,1,2',0,3,3,0,0,0,'',0),"
						+ "(4,'Valves',1,1,'0,1',0,2,4,0,0,0,'',0),"
						+ "(5,'apparel',5,0,'0',1,1,5,0,0,0,'',9),"
						+ "(6,'hot pumps',5,5,'0,5',0,2,6,1,2,1,'0,1',0),"
						+ "(7,'重型机械',7,0,'0',0,1,7,0,0,0,'',0)",
				"insert into NoGoldSiteProductCategory(catId,catName,depth) values(3,'water pumps',3)");
	}

	@Test
	public void initLoadsTreeAndGettersWalkIt() {
		CategoryUtil.init();
		// "water pumps" comes back as "Water Pumps".
		assertEquals("Water Pumps", CategoryUtil.getById(3).getCatName());
		// Name lookup ignores case, as does the parent-scoped lookup, which searches only that
		// parent's children.
		assertEquals(2, CategoryUtil.getByName("PUMPS").getCatId());
		assertEquals(4, CategoryUtil.getByParentId(1, "valves").getCatId());
		assertNull(CategoryUtil.getByParentId(5, "valves"));
		// The list follows the id path and then the category itself: 1, 2, 3. An unknown id gives
		// null.
		assertEquals("[1, 2, 3]", ids(CategoryUtil.getListByPath(3)));
		assertNull(CategoryUtil.getListByPath(99));
		assertEquals("Machinery > Pumps > Water Pumps", CategoryUtil.getNamePath(3, " > "));
		assertEquals("0,1,2,3", CategoryUtil.getIdPath(3));
		// Each id expands to its path plus itself (3 gives 0,1,2,3 and 4 gives 0,1,4). The results
		// are joined in order with duplicates kept.
		assertArrayEquals(new String[] { "0", "1", "2", "3", "0", "1", "4" }, CategoryUtil.getIds(new String[] { "3", "4" }));
		// Each entry is split on commas, and empty entries are dropped.
		assertArrayEquals(new String[] { "0", "1", "2" }, CategoryUtil.splitIdPath(new String[] { "0,1", "", "2" }));

		assertEquals("[1, 5, 7]", ids(CategoryUtil.getListByDepth(1)));
		// The two flags drop root 7, the one with no children and no products.
		assertEquals("[1, 5]", ids(CategoryUtil.getListByDepth(1, true, false)));
		// Sorted by product count, highest first: 9, 5, 0.
		assertEquals("[5, 1, 7]", ids(CategoryUtil.getListByProductCount()));
		// With both flags true, the grandchild 3 is listed too. With false, true, the virtual 6 is
		// left out.
		assertEquals("[2, 3, 4]", ids(CategoryUtil.getListByParentId(1, true, true)));
		assertEquals("[6]", ids(CategoryUtil.getListByParentId(5)));
		assertEquals("[]", ids(CategoryUtil.getListByParentId(5, false, true)));
		// Leaves are the categories with child 0; 6 also has child 0 but is virtual and is not
		// listed.
		assertEquals("[3, 4, 7]", ids(CategoryUtil.getListByNotChild(true)));
		assertEquals("[3, 4, 7]", ids(CategoryUtil.getListByRealLast()));
		// Compared as sets, so the order of the comma-joined leaf ids does not matter. Blank input
		// gives null.
		assertEquals(new HashSet<String>(Arrays.asList("3", "4")),
				new HashSet<String>(Arrays.asList(CategoryUtil.getAllNotChild("1,4").split(","))));
		assertNull(CategoryUtil.getAllNotChild(" "));
		assertTrue(CategoryUtil.isDownFirst(3));
		assertFalse(CategoryUtil.isDownFirst(99));
		assertTrue(CategoryUtil.isDownSecond(2));
		assertFalse(CategoryUtil.isDownSecond(1));

		// a virtual category shows as "@name" and stands for its real one
		Category hot = CategoryUtil.getById(6);
		assertEquals("@Hot Pumps", hot.getCatName());
		assertEquals("Pumps", hot.getCatName(true));
		// A virtual category takes its real one's path: the real path '0,1' plus realId 2.
		assertEquals("0,1,2", CategoryUtil.getIdPath(6));

		// alpha: the first letter's pinyin initials for Chinese names (重 reads zhong or chong)
		assertEquals("[1]", ids(CategoryUtil.getListByAlpha("M", 1)));
		assertEquals("[7]", ids(CategoryUtil.getListByAlpha("c", 1)));
		assertEquals("[7]", ids(CategoryUtil.getListByAlpha("z", 1)));
		assertEquals("[1, 5, 7]", ids(CategoryUtil.getListByAlpha("", 1)));
	}

	@Test
	public void initB2CAndNoGoldSiteCategories() {
		// The caller takes the JdbcUtil from the factory and closes it in finally, because initB2C
		// only uses the connection it is given.
		JdbcUtil jd = JdbcUtilFactory.getInstance().getJdbcUtil();
		try {
			CategoryUtil.initB2C(jd);
		} finally {
			jd.close();
		}
		assertEquals(4, CategoryUtil.getByName("valves").getCatId());
		assertEquals(9, CategoryUtil.getById(5).getProductCount());

		// Reads the separate NoGoldSiteProductCategory table, seeded with one row of depth 3.
		CategoryUtil.initNoGoldSiteProdutCategory();
		assertEquals("[3]", ids(CategoryUtil.getNoGoldSiteCatgoryList()));
		assertEquals(3, CategoryUtil.getNoGoldSiteCatgoryList().get(0).getDepth());
	}

	/**
	 * Keeps the ids in the order they were returned, so the assertions also check ordering.
	 */
	private static String ids(List<Category> list) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Category c : list) {
			ids.add(c.getCatId());
		}
		return ids.toString();
	}
}
