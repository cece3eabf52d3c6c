/*
 * Carries one page of a paged result: record totals, page size and number, total pages, the row
 * range, a window of page numbers to show, previous/next flags, and a link template in which
 * [page_no] marks the page number. Every field is plain state that is set from outside. The link
 * methods and havePrePage/haveNextPage read pageNo, pageTotal and pagUrl when called, whereas
 * previousPage and nextPage only return what was last stored.
 */
package com.daldalia.commons.page;

import com.daldalia.commons.util.StringUtil;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常规分页对象
 *
 */
public class Page implements Serializable {

	private static final long serialVersionUID = 3944824529710955136L;

	/**
	 * 结果数量
	 */
	private int resultTotal = 0;

	public int getResultTotal2() {
		return resultTotal2;
	}

	public void setResultTotal2(int resultTotal2) {
		this.resultTotal2 = resultTotal2;
	}

	/**
	 * 第二种结果数量
	 */
	private int resultTotal2 = 0;

	/**
	 * 展开数量
	 */
	private int unfoldTotal = 0;

	/**
	 * 每页的数量
	 */
	private int pageSize = 0;

	/**
	 * 总页数
	 */
	private int pageTotal = 0;

	/**
	 * 页数
	 */
	private int pageNo = 0;

	/**
	 * 页索引[1,2,3,4,5,6,7,8,9]
	 */
	private int[] indexArray = null;

	/**
	 * 起始记录下标
	 */
	private int startIndex = 0;

	/**
	 * 结束记录下标
	 */
	private int endIndex = 0;

	/**
	 * 是否有上一页
	 */
	private boolean previousPage = false;

	/**
	 * 是否有下一页
	 */
	private boolean nextPage = false;

	/**
	 * 分页样式
	 */
	private int displayStyle;

	/**
	 * Link template read by every link method; the methods that run a matcher on it need it to be
	 * non-null.
	 */
	private String pagUrl;


	public static final String PAGE_NO = "[page_no]";

	/**
	 * Case-insensitive match for the literal placeholder; the callers replace only its first
	 * occurrence.
	 */
	public static final Pattern PAGE_NO_REGEXP = Pattern.compile("\\[page_no\\]",
			Pattern.CASE_INSENSITIVE);

	// 处理页号为1时去掉一部分链接
	public static final Pattern PAGE_NO_REGEXP2 = Pattern.compile("(/|-|_|_p|-p|/p|p||\\?pageNo=|\\&pageNo=)\\[page_no\\]",
			Pattern.CASE_INSENSITIVE);

	/**
	 * 获得查询数据库的开始行号
	 * 
	 * @return
	 */
	public int getStartRow() {
		// Zero-based row offset of this page, e.g. pageNo 3 with pageSize 20 gives 40.
		return (this.pageNo - 1) * this.pageSize;
	}

	public String getPagUrl(int pageNo) {
		return getPagUrl(pageNo, false);
	}

	/**
	 * 处理页号为1时去掉一部分链接
	 *
	 * @return
	 */
	public String getPagUrl(int pageNo, boolean ignoreNo1) {
		String url = this.pagUrl;
		Matcher match = null;
		// With ignoreNo1, page 1 or lower gets the template with the placeholder cut out instead
		// of the number 1; every other case substitutes the number.
		if (ignoreNo1 && pageNo <= 1) {

			// At each position the separators are tried before the empty branch, so the separator
			// right before the placeholder is removed with it, e.g. /list/p[page_no] becomes
			// /list. With no listed separator in front, only the placeholder is removed.
			match = PAGE_NO_REGEXP2.matcher(url);
			url = match.replaceFirst("");
		} else {
			match = PAGE_NO_REGEXP.matcher(url);
			// Only the first placeholder is replaced, e.g. page 3 turns list-[page_no].html into
			// list-3.html.
			url = match.replaceFirst(pageNo + "");
		}
		return url;
	}

	/**
	 * Link for the stored pageNo; with filterParam the query part from the first '?' on is cut,
	 * e.g. /a-2.html?ps=12 becomes /a-2.html.
	 */
	public String getPagUrl(boolean filterParam) {
		String url = this.pagUrl;
		Matcher match = PAGE_NO_REGEXP.matcher(url);
		url = match.replaceFirst(this.pageNo + "");
		// 过滤链接的参数
		if (filterParam) {
			int index = url.indexOf("?");
			if (index != -1) {
				return url.substring(0, index);
			}
		}
		return url;
	}

	public String getPageNoName() {
		// Title suffix: empty for page 1 or below, otherwise e.g. ' - page 3'.
		return this.pageNo <= 1 ? "" : " - page " + pageNo;
	}

	/**
	 * 取得总数
	 *
	 * @return
	 */
	public int getResultTotal() {
		return this.resultTotal;
	}

	/**
	 * 是否有前一页
	 *
	 * @return
	 */
	public boolean havePrePage() {
		// A blank template means no links at all. Pages 1 and below have no predecessor, and a
		// pageNo beyond pageTotal reports none as well.
		if (StringUtil.isBlank(this.pagUrl) == false && this.pageNo > 1) {
			return this.pageNo <= this.pageTotal;
		} else {
			return false;
		}
	}

	public String getPrePagUrl() {
		if (havePrePage() == false) {
			return "";
		} else {
			// Passing true makes a link back to page 1 use the shortened form without the page
			// segment.
			return getPagUrl(this.pageNo - 1, true);
		}
	}

	/**
	 * 是否有下一页
	 *
	 * @return
	 */
	public boolean haveNextPage() {
		// Computed from the current fields on each call, independent of the stored nextPage flag;
		// it is also false for a blank template or a pageNo of 0 or below.
		if (StringUtil.isBlank(this.pagUrl) == false
				&& this.pageNo > 0
				&& this.pageNo < this.pageTotal) {
			return true;
		} else {
			return false;
		}
	}

	public String getNextPagUrl() {
		if (haveNextPage() == false) {
			return "";
		} else {
			return getPagUrl(this.pageNo + 1, true);
		}
	}

	/**
	 * 取得每页记录数
	 *
	 * @return
	 */
	public int getPageSize() {
		return pageSize;
	}

	/**
	 * 取得总页数
	 *
	 * @return
	 */
	public int getPageTotal() {
		return pageTotal;
	}

	/**
	 * 取得页号
	 *
	 * @return
	 */
	public int getPageNo() {
		return pageNo;
	}

	/**
	 * 取得页码索引列表
	 *
	 * @return
	 */
	public int[] getIndexArray() {
		return indexArray;
	}

	/**
	 * 取得起始记录位置
	 *
	 * @return
	 */
	public int getStartIndex() {
		return startIndex;
	}

	/**
	 * 取得结束记录位置
	 *
	 * @return
	 */
	public int getEndIndex() {
		return endIndex;
	}

	/**
	 * 是否有前一页
	 *
	 * @return
	 */
	public boolean isPreviousPage() {
		return previousPage;
	}

	/**
	 * 是否有后一页
	 *
	 * @return
	 */
	public boolean isNextPage() {
		return nextPage;
	}

	/**
	 * 取得排列方式
	 *
	 * @return
	 */
	public int getDisplayStyle() {
		return displayStyle;
	}

	/**
	 * 取得页码请求URL [page_no]作为页号的占符
	 *
	 * @return
	 */
	public String getPagUrl() {
		return pagUrl;
	}

	/**
	 * 设置总记录数
	 *
	 * @param resultTotal
	 */
	public void setResultTotal(int resultTotal) {
		this.resultTotal = resultTotal;
	}

	/**
	 * 设置每页记录数
	 *
	 * @param pageSize
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * 设置总页数
	 *
	 * @param pageTotal
	 */
	public void setPageTotal(int pageTotal) {
		this.pageTotal = pageTotal;
	}

	/**
	 * 设置页号
	 *
	 * @param pageNo
	 */
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	/**
	 * 设置页码索引
	 *
	 * @param indexArray
	 */
	public void setIndexArray(int[] indexArray) {
		this.indexArray = indexArray;
	}

	/**
	 * 设置开始记录号
	 *
	 * @param startIndex
	 */
	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	/**
	 * 设置结束记录号
	 *
	 * @param endIndex
	 */
	public void setEndIndex(int endIndex) {
		this.endIndex = endIndex;
	}

	/**
	 * 是否有前一页
	 *
	 * @param previousPage
	 */
	public void setPreviousPage(boolean previousPage) {
		this.previousPage = previousPage;
	}

	/**
	 * 是否有后一页
	 *
	 * @param nextPage
	 */
	public void setNextPage(boolean nextPage) {
		this.nextPage = nextPage;
	}

	/**
	 * 设置分页样式
	 *
	 * @param displayStyle
	 */
	public void setDisplayStyle(int displayStyle) {
		this.displayStyle = displayStyle;
	}

	/**
	 * 设置页码链接地址
	 *
	 * @param pagUrl
	 */
	public void setPagUrl(String pagUrl) {
		this.pagUrl = pagUrl;
	}

	/**
	 * Shows the page 1 case: no listed separator precedes the placeholder, so only the placeholder
	 * is removed and /product-list.html?ps=12&ds=0 is printed.
	 */
	public static void main(String[] args) {
		Page page = new Page();
		page.setPagUrl("/product-list[page_no].html?ps=12&ds=0");
		System.out.println(page.getPagUrl(1, true));
	}

	public int getUnfoldTotal() {
		return unfoldTotal;
	}

	public void setUnfoldTotal(int unfoldTotal) {
		this.unfoldTotal = unfoldTotal;
	}
}
