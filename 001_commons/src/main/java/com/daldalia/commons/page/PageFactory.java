/*
 * Builds Page objects from a result count and either a requested page number or the position of an
 * id in an ordered list. Each builder first normalises the page size, then derives the start and
 * end offsets, the page count, the window of page numbers to show and the previous/next flags, and
 * sets them on a new Page. The end offset is read from values already set on that Page, so the
 * start offset and size must be set before it. The window width can be changed with the system
 * property page_index_size.
 */
package com.daldalia.commons.page;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PageFactory {

    private static final Log log = LogFactory.getLog(PageFactory.class);

    /**
     * 默认每页大小
     */
    private static final int DEFAULT_PAGE_SIZE = 20;

    private static final int DEFAULT_MAX_PAGE_SIZE = 9999;

    /**
     * 创建<code>Page</code>对象
     * 
     * @param resultTotal 结果集总数
     * @param pageNo 指定的页号
     * @param pageSize 每页大小
     */
    public static Page createPage(int resultTotal, int pageNo, int pageSize) {
        return createPage(resultTotal, pageNo, pageSize, true);
    }
    
    /**
     * With limitPageSize true, sizes above DEFAULT_MAX_PAGE_SIZE are cut to it; either way a size
     * of 0 or less becomes 20, and a page number of 0 or less becomes 1.
     */
    public static Page createPage(int resultTotal, int pageNo, int pageSize, boolean limitPageSize) {
        Page page = new Page();
        if (limitPageSize) {
            page.setPageSize(getPageSize(pageSize, DEFAULT_MAX_PAGE_SIZE));
        } else {
            page.setPageSize(getPageSize(pageSize));
        }
        page.setPageNo(getPageNo(pageNo));
        page.setResultTotal(resultTotal);
        page.setStartIndex(getStartIndex(page.getPageSize(), page.getPageNo()));
        page.setEndIndex(getEndIndex(page));
        page.setPageTotal(getPageTotal(page.getPageSize(), page.getResultTotal()));
        // getIndexSize receives the pageNo argument as passed, not the normalised value.
        page.setIndexArray(getIndexArray(page.getPageNo(), page.getPageTotal(), getIndexSize(pageNo)));
        page.setPreviousPage(isPreviousPage(page.getPageNo()));
        page.setNextPage(isNextPage(page.getPageNo(), page.getPageTotal()));

        if (log.isDebugEnabled()) {
            log.debug("ResultTotal:" + resultTotal + ",PageNo:" + pageNo + ",PageSize:" + pageSize + ",PageTotal:"
                    + page.getPageTotal() + "\nStartIndex:" + page.getStartIndex() + ",EndIndex:" + page.getEndIndex()
                    + ",PreviousPage:" + page.isPreviousPage() + ",NextPage:" + page.isNextPage());
        }
        return page;
    }

    // 创建分页对象
    public static Page createPage(Object id, List<Object> idList, int pageSize) {
        pageSize = getPageSize(pageSize, DEFAULT_MAX_PAGE_SIZE);
        int resultTotal = idList.size();//结果集总数
        int pageTotal = getPageTotal(pageSize, resultTotal);//总页数
        int startIndex = 0;
        int pageNo = 0;

        /**
         * 判断当前id在第几页，与索引起始下标值
         */
        boolean found = false;
        int id_index = idList.indexOf(id);
        int p = 0;
        for (p = pageTotal - 1; p >= 0; p -= 1) {
            int temp_startIndex = p * pageSize;
            int temp_sum = temp_startIndex + pageSize;
            if (id_index >= temp_startIndex && id_index <= temp_sum) {
                if (!found) {
                    startIndex = temp_startIndex;
                    pageNo = p + 1;
                    found = true;
                }
            }
        }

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

    /**
     * Centres a window of index_size numbers on pageNo and slides it to fit inside 1..pageTotal.
     * With size 10 and 30 pages: page 5 gives 1..10; page 2 gives -2..7, shifted to 1..10; page 29
     * gives 25..34, shifted to 21..30. When pageTotal is below index_size + 1, every page from 1
     * to pageTotal is listed.
     */
    public static int[] getIndexArray(int pageNo, int pageTotal, int index_size) {
        int aheadSize = (index_size - 1) / 2; // 向前展开的尺寸
        int backwardsSize = index_size - aheadSize - 1; // 向后展开的尺寸

        int begin = pageNo - aheadSize;
        int end = pageNo + backwardsSize;

        if (pageTotal < (index_size + 1)) {
            begin = 1;
            end = pageTotal;
        } else {
            if (begin < 1) {
                end += (1 - begin);
                begin = 1;
            }

            if (end > pageTotal) {
                begin -= end - pageTotal;
                end = pageTotal;
            }
        }

        int[] indexArray = new int[end - begin + 1];
        for (int i = 0; i < indexArray.length && begin < end + 1; i++) {
            indexArray[i] = begin++;
        }
        return indexArray;
    }

    /**
     * Defaults to 10 when the property is unset; when it is set, pages below 7 get one more slot
     * than later pages.
     */
    private static int getIndexSize(int pageNo) {
        Integer indexSize = Integer.getInteger("page_index_size");
        if (indexSize == null) {
            return 10;
        }
        return pageNo < 7 ? indexSize + 1 : indexSize;
    }

    private static int getPageSize(int pageSize, int maxPageSize) {
        // The cap applies only when maxPageSize exceeds 20, e.g. 20000 becomes 9999 with the
        // default maximum.
        pageSize = (pageSize <= 0) ? DEFAULT_PAGE_SIZE : pageSize;
        if (maxPageSize > DEFAULT_PAGE_SIZE) {
            pageSize = pageSize > maxPageSize ? maxPageSize : pageSize;
        }
        return pageSize;
    }
    
    /**
     * Ceiling division: 45 results at 20 per page leaves a remainder of 5, so 3 pages; zero
     * results still give one page. pageSize must not be 0, which the callers' normalising ensures.
     */
    private static int getPageTotal(int pageSize, int resultTotal) {
        int pageTotal = 0;
        if (resultTotal % pageSize == 0) {
            pageTotal = resultTotal / pageSize;
        } else {
            pageTotal = resultTotal / pageSize + 1;
        }
        pageTotal = pageTotal == 0 ? 1 : pageTotal;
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
        // Exclusive end offset capped at the result count: 45 results, start 40 and size 20 give
        // 45.
        return page.getResultTotal() < (page.getStartIndex() + page.getPageSize()) ? page.getResultTotal() : page.getStartIndex() + page.getPageSize();
    }

    private static boolean isPreviousPage(int pageNo) {
        // Only page 1 has no previous page; any other value, including 0, counts as having one.
        return (pageNo == 1) ? false : true;
    }

    private static boolean isNextPage(int pageNo, int pageTotal) {
        // A next page exists only while pageNo is below pageTotal.
        if (pageTotal == 0)
            return false;

        if (pageNo >= pageTotal) {
            return false;
        } else {
            return true;
        }
    }
}
