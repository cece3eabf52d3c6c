/*
 * Builds Page objects from a record count and either a requested page number or a record to locate
 * in an id list. Each path first normalises the page size: non-positive becomes 20, optionally
 * capped at 9999. It then derives the start and exclusive end record positions, the page count, a
 * window of page numbers around the current page, and the previous/next flags, and stores them
 * through Page setters. Only the number-based path logs its result, and only when debug logging is
 * enabled.
 */
package com.daldalia.commons.page;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PageFactory {
	private static final Log log = LogFactory.getLog(PageFactory.class);
	private static final int DEFAULT_PAGE_SIZE = 20;
	private static final int DEFAULT_MAX_PAGE_SIZE = 9999;

	/**
	 * @param resultTotal
	 *            记录总数
	 * @param pageNo
	 *            取第几页
	 * @param pageSize
	 *            每页几条
	 * @return
	 */
	public static Page createPage(int resultTotal, int pageNo, int pageSize) {
		return createPage(resultTotal, pageNo, pageSize, true);
	}

	/**
	 * @param resultTotal
	 *            记录总数
	 * @param pageNo
	 *            取第几页
	 * @param pageSize
	 *            每页几条
	 * @param limitPageSize
	 *            是否限制每页最大条数
	 * @return
	 */
	public static Page createPage(int resultTotal, int pageNo, int pageSize,
								  boolean limitPageSize) {
		Page page = new Page();
		if (limitPageSize) {
			// With the cap, non-positive sizes become 20 and sizes above 9999 become 9999; the
			// other branch only replaces non-positive sizes.
			page.setPageSize(getPageSize(pageSize, DEFAULT_MAX_PAGE_SIZE));
		} else {
			page.setPageSize(getPageSize(pageSize));
		}

		// A requested page of 0 or below becomes page 1; pages beyond the last are kept as given.
		page.setPageNo(getPageNo(pageNo));
		page.setResultTotal(resultTotal);
		// These setters must run before getEndIndex, which reads pageSize, startIndex and
		// resultTotal back from the page.
		page.setStartIndex(getStartIndex(page.getPageSize(), page.getPageNo()));
		page.setEndIndex(getEndIndex(page));
		page.setPageTotal(getPageTotal(page.getPageSize(),
				page.getResultTotal()));
		page.setIndexArray(getIndexArray(page.getPageNo(),
				page.getPageTotal(), getIndexSize(pageNo)));
		page.setPreviousPage(isPreviousPage(page.getPageNo()));
		page.setNextPage(isNextPage(page.getPageNo(), page.getPageTotal()));

		if (log.isDebugEnabled()) {
			log.debug("ResultTotal:" + resultTotal + "," + "PageNo:" + pageNo
					+ "," + "PageSize:" + pageSize + "," + "PageTotal:"
					+ page.getPageTotal() + "\n" + "StartIndex:"
					+ page.getStartIndex() + "," + "EndIndex:"
					+ page.getEndIndex() + "," + "PreviousPage:"
					+ page.isPreviousPage() + "," + "NextPage:"
					+ page.isNextPage());
		}
		return page;
	}

	public static Page createPage(Object id, List<Object> idList, int pageSize) {
		// This path uses the same capped size as the number-based path, so getPageTotal below
		// never divides by zero.
		pageSize = getPageSize(pageSize, DEFAULT_MAX_PAGE_SIZE);
		int resultTotal = idList.size();
		int pageTotal = getPageTotal(pageSize, resultTotal);
		int startIndex = 0;
		int pageNo = 1;
		boolean found = false;
		// indexOf returns -1 when id is absent; then no page matches and the first page is given.
		int id_index = idList.indexOf(id);

		int p = 0;

		// 从最后一页往前找, 取第一个包含该记录的页
		for (p = pageTotal - 1; p >= 0; p--) {
			int temp_startIndex = p * pageSize;
			int temp_sum = temp_startIndex + pageSize;

			// The upper bound is inclusive, so an id at a page boundary matches two pages;
			// scanning downward with the found flag keeps the later page, e.g. index 20 with size 20
			// gives page 2.
			if ((id_index >= temp_startIndex && id_index <= temp_sum)
					&& found == false) {

				startIndex = temp_startIndex;
				pageNo = p + 1;
				found = true;
			}
		}

		// The window, flags and end position are derived from the located page in the same way as
		// in the number-based path.
		int[] indexArray = getIndexArray(pageNo, pageTotal, getIndexSize(pageNo));
		boolean previousPage = isPreviousPage(pageNo);
		boolean nextPage = isNextPage(pageNo, pageTotal);
		Page page = new Page();
		page.setPageSize(pageSize);
		page.setPageNo(pageNo);
		page.setResultTotal(resultTotal);
		page.setStartIndex(startIndex);
		page.setEndIndex(getEndIndex(page));
		page.setPageTotal(pageTotal);
		page.setIndexArray(indexArray);
		page.setPreviousPage(previousPage);
		page.setNextPage(nextPage);
		return page;
	}

	public static int[] getIndexArray(int pageNo, int pageTotal, int index_size) {
		// Splits the window around pageNo with the smaller half before it: size 10 gives 4 pages
		// before and 5 after, so page 8 of 50 shows 4 to 13.
		int aheadSize = (index_size - 1) / 2;
		int backwardsSize = index_size - aheadSize - 1;
		int begin = pageNo - aheadSize;
		int end = pageNo + backwardsSize;

		// When the pages fit in the window size plus one, every page from 1 to pageTotal is listed
		// and pageNo plays no part.
		if (pageTotal < index_size + 1) {
			begin = 1;
			end = pageTotal;
		} else {
			// Near either end the window slides instead of shrinking, e.g. page 2 of 50 gives 1 to
			// 10 and page 49 of 50 gives 41 to 50.
			if (begin < 1) {
				end += (1 - begin);
				begin = 1;
			}
			if (end > pageTotal) {
				begin -= (end - pageTotal);
				end = pageTotal;
			}
		}
		int[] indexArray = new int[end - begin + 1];
		for (int i = 0; i < indexArray.length && begin < end + 1; i++) {
			indexArray[i] = begin++;
		}
		return indexArray;
	}

	private static int getIndexSize(int pageNo) {
		// Reads the page_index_size system property. When it is absent or not a number the window
		// size is 10; otherwise pages below 7 get one extra slot, e.g. 9 becomes 10 for page 3 but
		// stays 9 for page 8.
		Integer indexSize = Integer.getInteger("page_index_size");
		if (indexSize == null) {
			return 10;
		}
		return pageNo < 7 ? indexSize + 1 : indexSize;
	}

	private static int getPageSize(int pageSize, int maxPageSize) {
		pageSize = (pageSize <= 0) ? DEFAULT_PAGE_SIZE : pageSize;
		// The cap is skipped when the maximum is 20 or less.
		if (maxPageSize > DEFAULT_PAGE_SIZE) {
			pageSize = ((pageSize > maxPageSize) ? maxPageSize : pageSize);
		}
		return pageSize;
	}

	private static int getPageTotal(int pageSize, int resultTotal) {
		int pageTotal = 0;
		// Ceiling division with a floor of one page, e.g. 45 records at 20 per page give 3 pages
		// and 0 records give 1.
		if (resultTotal % pageSize == 0) {
			pageTotal = resultTotal / pageSize;
		} else {
			pageTotal = resultTotal / pageSize + 1;
		}
		pageTotal = (pageTotal == 0) ? 1 : pageTotal;
		return pageTotal;
	}

	private static int getPageSize(int pageSize) {
		return (pageSize <= 0) ? DEFAULT_PAGE_SIZE : pageSize;
	}

	private static int getPageNo(int pageNo) {
		return (pageNo <= 0) ? 1 : pageNo;
	}

	private static int getStartIndex(int pageSize, int pageNo) {
		return (pageNo - 1) * pageSize;
	}

	private static int getEndIndex(Page page) {
		// Exclusive end of the page's records, clipped to the total, e.g. start 40 and size 20
		// with 45 records give 45.
		return (page.getResultTotal() < page.getStartIndex()
				+ page.getPageSize()) ? (page.getResultTotal())
				: (page.getStartIndex() + page.getPageSize());
	}

	private static boolean isPreviousPage(int pageNo) {
		return (pageNo != 1);
	}

	private static boolean isNextPage(int pageNo, int pageTotal) {
		return (pageNo < pageTotal) && (pageTotal != 0);
	}

}
