/*
 * Keeps an in-memory copy of the Category table in static fields and answers category-tree
 * questions from it: lookup by id or name, children, levels, leaves, ancestor paths and id or name
 * path strings. init or initB2C must run before any query, because cacheList and cacheMap stay
 * null until then. Each of them reloads every row ordered by listOrder into a list (the scan order
 * for all list queries) and an id map (used by getById), replacing the previous caches. Queries
 * only read these shared structures. getList and getNoGoldSiteCatgoryList hand out the cached list
 * object itself, while the other list queries build new lists.
 */
package com.daldalia.commons.util;

import com.daldalia.commons.entity.Category;
import com.daldalia.commons.jdbc.JdbcUtil;
import com.daldalia.commons.jdbc.JdbcUtilFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CategoryUtil {

	/**
	 * Every Category in listOrder order; list queries that scan this return matches in that order.
	 */
	private static List<Category> cacheList;

	/**
	 * catId to Category, filled from the same objects as cacheList, so both views share instances.
	 */
	private static Map<Integer, Category> cacheMap;

	/**
	 * Filled only by initNoGoldSiteProdutCategory and independent of the main caches.
	 */
	private static List<Category> cacheNoGoldSiteProductCategoryList;

	public static void init() {
		// The factory's local JdbcUtil is released in finally, so it is closed even when loading
		// throws.
		JdbcUtil jd = JdbcUtilFactory.getInstance().getLocalJdbcUtil();
		try {
			init(jd);
		} finally {
			JdbcUtilFactory.getInstance().closeLocalJdbcUtil();
		}
	}

	public static void initNoGoldSiteProdutCategory() {
		JdbcUtil jd = JdbcUtilFactory.getInstance().getLocalJdbcUtil();
		try {
			// Catches only id, name and depth; the other Category fields stay at their defaults.
			cacheNoGoldSiteProductCategoryList = new ArrayList<Category>(2000);
			jd.query("select catId,catName,depth from NoGoldSiteProductCategory");
			while (jd.resultNext()) {
				Category cat = new Category();
				cat.setCatId(jd.getInt("catId"));
				cat.setCatName(jd.getString("catName"));
				cat.setDepth(jd.getInt("depth"));
				cacheNoGoldSiteProductCategoryList.add(cat);
			}

		} finally {
			JdbcUtilFactory.getInstance().closeLocalJdbcUtil();
		}
	}

	public static void init(JdbcUtil jd) {
		// Fresh collections are assigned before reading, so a reload replaces the old caches and
		// never appends to them.
		cacheList = new ArrayList<Category>(2000);
		cacheMap = new HashMap<Integer, Category>(cacheList.size());

		jd
				.query("select catId,catName,rootId,parentId,parentIdPath,child,depth,listOrder,isvirtual,realId,realParentId,realParentIdPath,productCount,sellCount,buyCount,buyerCount,supplierCount,coopCount from Category order by listOrder");
		while (jd.resultNext()) {
			Category cat = new Category();
			cat.setCatId(jd.getInt("catId"));
			cat.setCatName(jd.getString("catName"));
			cat.setRootId(jd.getInt("rootId"));
			cat.setParentId(jd.getInt("parentId"));
			// Both id paths pass through StringUtil.trimComma before being stored; the path
			// methods below split them on commas.
			cat.setParentIdPath(StringUtil.trimComma(jd.getString("parentIdPath")));
			cat.setChild(jd.getInt("child"));
			cat.setDepth(jd.getInt("depth"));
			cat.setListOrder(jd.getInt("listOrder"));
			cat.setVirtual(jd.getBoolean("isvirtual"));
			cat.setRealId(jd.getInt("realId"));
			cat.setRealParentId(jd.getInt("realParentId"));
			cat.setRealParentIdPath(StringUtil.trimComma(jd.getString("realParentIdPath")));
			cat.setProductCount(jd.getInt("productCount"));
			cat.setSellCount(jd.getInt("sellCount"));
			cat.setBuyCount(jd.getInt("buyCount"));
			cat.setBuyerCount(jd.getInt("buyerCount"));
			cat.setSupplierCount(jd.getInt("supplierCount"));
			cat.setCoopCount(jd.getInt("coopCount"));

			cacheList.add(cat);
			cacheMap.put(cat.getCatId(), cat);
		}
	}

	public static void initB2C(JdbcUtil jd) {
		// Same reload as init(JdbcUtil) with fewer columns; whichever of the two runs last decides
		// the cache contents.
		cacheList = new ArrayList<Category>(2000);
		cacheMap = new HashMap<Integer, Category>(cacheList.size());

		jd
				.query("select catId,catName,rootId,parentId,parentIdPath,child,depth,listOrder,productCount from Category order by listOrder");
		while (jd.resultNext()) {
			Category cat = new Category();
			cat.setCatId(jd.getInt("catId"));
			// Names are lowercased here, unlike init, so name lookups see lowercase values after a
			// B2C load.
			cat.setCatName(jd.getString("catName").toLowerCase());
			cat.setRootId(jd.getInt("rootId"));
			cat.setParentId(jd.getInt("parentId"));
			cat.setParentIdPath(StringUtil.trimComma(jd.getString("parentIdPath")));
			cat.setChild(jd.getInt("child"));
			cat.setDepth(jd.getInt("depth"));
			cat.setListOrder(jd.getInt("listOrder"));
			cat.setProductCount(jd.getInt("productCount"));
			cacheList.add(cat);
			cacheMap.put(cat.getCatId(), cat);
		}
	}

	public static Category getById(int catId) {
		return cacheMap.get(catId);
	}

	public static Category getByName(String name) {
		// Linear scan; with duplicate names the first one in listOrder wins, and a null name
		// matches nothing and gives null.
		for (Category cat : cacheList) {
			if (cat.getCatName().equalsIgnoreCase(name)) {
				return cat;
			}
		}
		return null;
	}

	public static Category getByParentId(int parentId, String name) {
		for (Category cat : cacheList) {
			// Scoped name lookup, so the same name under different parents can be told apart.
			if (cat.getParentId() == parentId) {
				if (cat.getCatName().equalsIgnoreCase(name)) {
					return cat;
				}
			}
		}
		return null;
	}

	public static List<Category> getList() {
		return cacheList;
	}

	public static List<Category> getListByRealLast() {
		List<Category> list = new ArrayList<Category>();
		for (Category cat : cacheList) {
			// Real leaf categories: not virtual and with no children (child <= 0).
			if (!cat.isVirtual() && cat.getChild() <= 0) {
				list.add(cat);
			}
		}
		return list;
	}

	public static List<Category> getListByDepth(int depth) {
		return getListByDepth(depth, false, false);
	}

	public static List<Category> getListByProductCount() {
		List<Category> list = new ArrayList<Category>(30);
		// Top-level categories are those at depth 1 that also have parentId 0.
		for (Category cat : getListByDepth(1)) {
			if (cat.getParentId() == 0) {
				list.add(cat);
			}
		}

		Comparator<Category> comparator = new Comparator<Category>() {
			public int compare(Category c1, Category c2) {
				// Sorts by productCount descending, then name ascending, then listOrder
				// descending; e.g. counts 50 and 80 put the 80 first.
				if (c1.getProductCount() != c2.getProductCount()) {
					return c2.getProductCount() - c1.getProductCount();
				} else if (!c1.getCatName().equals(c2.getCatName())) {
					return c1.getCatName().compareTo(c2.getCatName());
				} else {
					return c2.getListOrder() - c1.getListOrder();
				}

			}
		};
		Collections.sort(list, comparator);

		// Keeps at most the first 13; the result is a subList view of the local sorted list.
		return list.subList(0, Math.min(13, list.size()));
	}

	/** 取某级类目，如取depth=1，即根级类目 */
	public static List<Category> getListByDepth(int depth, boolean containChild, boolean ignoreVirtual) {
		// With containChild true, only categories at that depth that have children (child > 0) are
		// kept; ignoreVirtual then drops virtual ones.
		List<Category> list = new ArrayList<Category>();
		for (Category cat : cacheList) {
			if (cat.getDepth() == depth) {
				if (containChild) {
					// 包含子小类
					if (cat.getChild() > 0) {
						ignoreVirtual(ignoreVirtual, cat, list);
					}
				} else {
					ignoreVirtual(ignoreVirtual, cat, list);
				}
			}
		}
		return list;
	}

	/** 取当前类目按路径的各级类目 */
	public static List<Category> getListByPath(int catId) {

		// Returns the ancestors from the parent id path in stored order, then the category itself,
		// e.g. path 1,5 for id 12 gives [1, 5, 12]; an unknown catId gives null.
		List<Category> list = new ArrayList<Category>();
		Category self = getById(catId);
		if (self == null) {
			return null;
		}
		// removeRepeat drops repeated ids; each remaining id must parse as an int, and an id
		// missing from the cache adds a null entry.
		String[] parentPath = StringUtil.removeRepeat(self.getParentIdPath(true).split(","));
		for (int i = 0; i < parentPath.length; i++) {
			Category parent = getById(Integer.parseInt(parentPath[i]));
			list.add(parent);
		}
		list.add(self);
		return list;
	}

	/**
	 * Turns a comma list of category ids into a comma list of leaf ids. A leaf id is kept as is.
	 * Any other id is expanded through getListByParentId with virtual children skipped, and only
	 * the leaves among the descendants are kept. For example, with 3 a leaf and 7 having leaf
	 * children 8 and 9, "3,7" yields 3, 8 and 9.
	 */
	public static String getAllNotChild(String catIds) {
		if (StringUtil.isBlank(catIds)) {
			return null;
		}
		Set<Integer> catIdSet = new HashSet<Integer>();
		List<Category> catList = new ArrayList<Category>();
		int[] catIdList = StringUtil.toIntArray(StringUtil.toArray(catIds, ","));
		for (int catId : catIdList) {
			// isDownFirst is false for ids missing from the cache, so those fall into the
			// expansion branch.
			if (isDownFirst(catId)) {
				catIdSet.add(catId);
			} else {
				catList.addAll(getListByParentId(catId, true, true));
			}
		}

		for (Category cat : catList) {
			if (cat.getChild() <= 0) {
				catIdSet.add(cat.getCatId());
			}

		}

		// The set removes duplicates, and the output follows HashSet iteration order, not input
		// order.
		String catResultIds = "";
		for (int catId : catIdSet) {
			catResultIds = catResultIds + "," + catId;
		}

		// Drops the leading comma; an empty set yields an empty string rather than null.
		return (catResultIds.length() > 1) ? catResultIds.substring(1) : catResultIds;
	}

	/**
	 * 获取最后一级的类目表
	 * 
	 * @return List<Category>
	 */
	public static List<Category> getListByNotChild(boolean ignoreVirtual) {
		// Leaf categories at any depth (child <= 0), with virtual ones dropped when ignoreVirtual
		// is true.
		List<Category> list = new ArrayList<Category>();
		for (Category cat : cacheList) {
			if (cat.getChild() <= 0) {
				ignoreVirtual(ignoreVirtual, cat, list);
			}
		}
		return list;
	}

	/** 取子小类 */
	public static List<Category> getListByParentId(int parentId) {
		return getListByParentId(parentId, false, false);
	}

	/** 取子小类 */
	public static List<Category> getListByParentId(int parentId, boolean containChild, boolean ignoreVirtual) {
		// With containChild, the result holds children, grandchildren and great-grandchildren,
		// each parent placed just before its own descendants. Expansion stops after those three
		// levels. Without it, only direct children are returned, in listOrder.
		List<Category> list = new ArrayList<Category>();
		if (containChild) {
			List<Category> list1 = getListByParentId(parentId, false, ignoreVirtual);
			for (Category c1 : list1) {
				list.add(c1);
				if (c1.getCatId() == 102) {
					c1.getChild();
				}
				if (c1.getChild() > 0) {
					List<Category> list2 = getListByParentId(c1.getCatId(), false, ignoreVirtual);
					for (Category c2 : list2) {
						list.add(c2);
						if (c2.getChild() > 0) {
							List<Category> list3 = getListByParentId(c2.getCatId(), false, ignoreVirtual);
							list.addAll(list3);
						}
					}
				}
			}
		} else {
			for (Category cat : cacheList) {
				if (cat.getParentId() == parentId) {
					ignoreVirtual(ignoreVirtual, cat, list);
				}
			}
		}
		return list;
	}

	/** 类目路径串格式：父1,父2,当前 */
	public static String getIdPath(int catId) {
		// An unknown catId yields an empty string, so getIds then splits "" into a one-element
		// array holding an empty string.
		Category c = getById(catId);
		if (c == null) {
			return "";
		}
		return c.getParentIdPath(true) + "," + c.getCatId(true);
	}

	/**
	 * Each entry must parse as an int, or NumberFormatException escapes.
	 */
	public static String[] getIdPath(String[] catIds) {
		String[] idPaths = new String[catIds.length];
		for (int i = 0; i < catIds.length; i++) {
			idPaths[i] = getIdPath(Integer.parseInt(catIds[i]));
		}
		return idPaths;
	}

	public static String[] getIds(int catId) {
		String idPath = getIdPath(catId);
		return idPath.split(",");
	}

	public static String[] getIds(String[] catIds) {
		// Concatenates the full id paths of all given categories; shared ancestors appear once per
		// category.
		List<String> ids = new ArrayList<String>();
		for (String catId : catIds) {
			String[] pathIds = getIds(Integer.parseInt(catId));
			for (String pathId : pathIds) {
				ids.add(pathId);
			}
		}
		return ids.toArray(new String[ids.size()]);
	}

	public static String[] splitIdPath(String idPath) {
		// Empty input gives an empty array instead of an array with one blank element.
		if (StringUtil.isEmpty(idPath)) {
			return new String[0];
		}
		return StringUtil.toArray(idPath, ",");
	}

	/**
	 * A null array gives an empty array; the ids of all paths are flattened in input order.
	 */
	public static String[] splitIdPath(String[] idPaths) {
		List<String> list = new ArrayList<String>();
		if (idPaths == null) {
			return new String[0];
		}
		for (String idPath : idPaths) {
			String[] ids = splitIdPath(idPath);
			for (String id : ids) {
				list.add(id);
			}
		}
		return list.toArray(new String[list.size()]);
	}

	public static String getNamePath(int catId, String split) {
		// Joins the names along getListByPath with split, e.g. names A, B, C and " > " give "A > B
		// > C"; null for an unknown catId.
		StringBuilder sb = new StringBuilder();
		List<Category> list = getListByPath(catId);
		if (list == null) {
			return null;
		}
		for (Category c : list) {
			sb.append(c.getCatName());
			sb.append(split);
		}

		if (sb.length() > 0) {
			// Removes the trailing separator added after the last name.
			sb.delete(sb.length() - split.length(), sb.length());
		}

		return sb.toString();
	}

	public static String[] getNamePath(String[] catIds, String split) {
		String[] namePaths = new String[catIds.length];
		for (int i = 0; i < catIds.length; i++) {
			namePaths[i] = getNamePath(Integer.parseInt(catIds[i]), split);
		}
		return namePaths;
	}

	/**
	 * True only for a cached category without children; an unknown id gives false.
	 */
	public static boolean isDownFirst(int catId) {
		boolean flag = true;
		Category cat = getById(catId);
		if (cat == null) {
			return false;
		} else {
			if (cat.getChild() > 0) {
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * True when the category has children but none of its direct children has children of its own,
	 * and false for a leaf. An uncached id with no cached children also gives true.
	 */
	public static boolean isDownSecond(int catId) {
		boolean flag = true;
		if (!isDownFirst(catId)) {
			for (Category c : cacheList) {
				if (c.getParentId() == catId) {
					if (c.getChild() > 0) {
						flag = false;
						break;
					}
				}
			}
		} else {
			flag = false;
		}
		return flag;

	}

	/**
	 * Appends c unless filtering is on and c is virtual.
	 */
	private static void ignoreVirtual(boolean ignoreVirtual, Category c, List<Category> list) {
		if (ignoreVirtual) {
			if (!c.isVirtual()) {
				list.add(c);
			}
		} else {
			list.add(c);
		}
	}

	public static List<Category> getListByAlpha(String alpha, int depth) {
		return getListByAlpha(alpha, depth, false, false);
	}

	/**
	 * 获取某级中所有符合首字母的类目
	 */
	public static List<Category> getListByAlpha(String alpha, int depth, boolean containChild, boolean ignoreVirtual) {
		// Filters the depth list by whether the first-letter string from PinYinUtil.getFirstPinYin
		// contains the lowercased alpha; null or empty alpha returns the depth list unfiltered.
		List<Category> list = new ArrayList<Category>();
		List<Category> depthList = getListByDepth(depth, containChild, ignoreVirtual);
		if ((alpha == null) || (alpha.length() == 0)) {
			return depthList;
		}
		for (Category cat : depthList) {

			String pinyin = PinYinUtil.getFirstPinYin(cat.getCatName());
			if (StringUtil.containsValue(pinyin, alpha.toLowerCase())) {
				list.add(cat);
			}

		}

		return list;
	}

	public static List<Category> getNoGoldSiteCatgoryList() {
		// Null until initNoGoldSiteProdutCategory has run.
		return cacheNoGoldSiteProductCategoryList;
	}

	/**
	 * Parses a string of the form "rootId,...,lastId:selectId", e.g. "10,20,30:20" gives
	 * realRootId 10, realLastId 30 and selectId 20.
	 */
	protected static class Helper {

		public String[] realIds;

		public int realRootId;

		public int realLastId;

		public int selectId;

		public Helper(String ids) {
			String[] parts = StringUtil.toArray(ids, ":");
			// Input without exactly one colon, with fewer than two ids or with non-int parts
			// leaves the int fields at 0, which isValid rejects.
			if (parts.length == 2) {
				realIds = StringUtil.toArray(parts[0], ",");
				if ((realIds.length >= 2) && (Validator.isInt(parts[1]))) {
					String rootId = realIds[0];
					String lastId = realIds[realIds.length - 1];
					if (Validator.isInt(rootId) && Validator.isInt(lastId)) {
						realRootId = Integer.parseInt(rootId);
						realLastId = Integer.parseInt(lastId);
						selectId = Integer.parseInt(parts[1]);
					}
				}
			}

		}

		public boolean isValid() {
			// Every one of the three ids must be positive; a zero left by failed parsing makes the
			// object invalid.
			if (realRootId <= 0 || realLastId <= 0 || selectId <= 0) {
				return false;
			}
			return true;
		}

	}
}
