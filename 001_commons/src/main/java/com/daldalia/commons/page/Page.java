/*
 * Holds the state of one page of a paged listing (sizes, counts, the current page number, the page
 * numbers to show and a link template) and builds page links from that template. Its values are
 * filled in through setters, mostly by PageFactory, and it computes only the start row and the
 * links itself. Links come from pagUrl, whose first [page_no] marker is replaced with a page
 * number. havePrePage and haveNextPage check that a template is set before the previous and next
 * links are built.
 */
package com.daldalia.commons.page;

import com.daldalia.commons.util.StringUtil;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 分页对象元素
 * 
 */
public class Page implements Serializable {
	private static final long serialVersionUID = 3944824529710955136L;

	private int resultTotal = 0;// 结果总数

	private int resultTotal2 = 0;// 结果总数2
	private int unfoldTotal = 0;

	private int pageSize = 0;// 每页大小

	private int pageTotal = 0;// 总页数

	private int pageNo = 0;// 当前页号

	/**
	 * Page numbers to list as links, in ascending order, as built by PageFactory.getIndexArray.
	 */
	private int[] indexArray = null;// 页号数组

	private int startIndex = 0;// 开始记录

	private int endIndex = 0;// 结束记录

	private boolean previousPage = false;// 是否有上一页

	private boolean nextPage = false;// 是否有下一页

	private int displayStyle;

	/**
	 * Link template; the first [page_no] in it is where a page number goes.
	 */
	private String pagUrl;

	public static final String PAGE_NO = "[page_no]";
	
	public static final Pattern PAGE_NO_REGEXP = Pattern.compile("\\[page_no\\]", Pattern.CASE_INSENSITIVE);
	
	/**
	 * Matches the marker together with one separator before it, so the marker can be dropped from
	 * the first page's link along with that separator.
	 */
	public static final Pattern PAGE_NO_REGEXP2 = Pattern.compile("(/|-|_|_p|-p|/p|p||\\?pageNo=|\\&pageNo=)\\[page_no\\]", Pattern.CASE_INSENSITIVE);

	public int getStartRow() {
		// Zero-based offset of the first row, e.g. page 3 with 20 per page gives 40; page 0 gives
		// a negative offset.
		return (pageNo - 1) * pageSize;
	}

	public String getPagUrl(int pageNo) {
		return getPagUrl(pageNo, false);
	}

	/**
	 * With ignoreNo1 set and pageNo at most 1, the marker and the separator before it are removed,
	 * so "/list_[page_no].html" becomes "/list.html"; otherwise the marker becomes the number,
	 * e.g. "/list_3.html". Only the first marker is replaced.
	 */
	public String getPagUrl(int pageNo, boolean ignoreNo1) {
		String url = pagUrl;
		Matcher match = null;
		if (ignoreNo1 && pageNo <= 1) {
			match = PAGE_NO_REGEXP2.matcher(url);
			url = match.replaceFirst("");
		} else {
			match = PAGE_NO_REGEXP.matcher(url);
			url = match.replaceFirst(pageNo + "");
		}
		return url;
	}

	/**
	 * Fills in the current page number; with filterParam set, everything from the first "?" is
	 * cut, so "/list?pageNo=[page_no]" on page 2 gives "/list".
	 */
	public String getPagUrl(boolean filterParam) {
		String url = pagUrl;
		Matcher match = PAGE_NO_REGEXP.matcher(url);
		url = match.replaceFirst(pageNo + "");

		if (filterParam) {
			int index = url.indexOf("?");
			if (index != -1) {
				return url.substring(0, index);
			}
		}

		return url;
	}

	public String getPageNoName() {
		// Title suffix: empty on page 1 or below, " - page 4" on page 4.
		return pageNo <= 1 ? "" : " - page " + pageNo;
	}

	public int getResultTotal() {
		return resultTotal;
	}

	public boolean havePrePage() {
		// Unlike the previousPage flag, this also requires a non-blank link template and a page no
		// higher than pageTotal.
		if (StringUtil.isBlank(pagUrl) || pageNo <= 1)
			return false;
		return pageNo <= pageTotal;
	}

	public String getPrePagUrl() {
		if (!havePrePage())
			return "";

		// Passing true makes the link to page 1 drop the marker, giving the plain first-page URL.
		return getPagUrl(pageNo - 1, true);
	}

	public boolean haveNextPage() {
		// True only for 1 <= pageNo < pageTotal with a template set.
		if (StringUtil.isBlank(pagUrl) || pageNo <= 0 || pageNo >= pageTotal)
			return false;
		return true;
	}

	public String getNextPagUrl() {
		if (!haveNextPage())
			return "";

		return getPagUrl(pageNo + 1, true);
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getPageTotal() {
		return pageTotal;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int[] getIndexArray() {
		return indexArray;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public int getEndIndex() {
		return endIndex;
	}

	public boolean isPreviousPage() {
		return previousPage;
	}

	public boolean isNextPage() {
		return nextPage;
	}

	public int getDisplayStyle() {
		return displayStyle;
	}

	public String getPagUrl() {
		return pagUrl;
	}

	public void setResultTotal(int resultTotal) {
		this.resultTotal = resultTotal;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setPageTotal(int pageTotal) {
		this.pageTotal = pageTotal;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setIndexArray(int[] indexArray) {
		this.indexArray = indexArray;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public void setEndIndex(int endIndex) {
		this.endIndex = endIndex;
	}

	public void setPreviousPage(boolean previousPage) {
		this.previousPage = previousPage;
	}

	public void setNextPage(boolean nextPage) {
		this.nextPage = nextPage;
	}

	public void setDisplayStyle(int displayStyle) {
		this.displayStyle = displayStyle;
	}

	public void setPagUrl(String pagUrl) {
		this.pagUrl = pagUrl;
	}

	public int getResultTotal2() {
		return resultTotal2;
	}

	public void setResultTotal2(int resultTotal2) {
		this.resultTotal2 = resultTotal2;
	}

	/**
	 * @return the unfoldTotal
	 */
	public int getUnfoldTotal() {
		return unfoldTotal;
	}

	/**
	 * @param unfoldTotal the unfoldTotal to set
	 */
	public void setUnfoldTotal(int unfoldTotal) {
		this.unfoldTotal = unfoldTotal;
	}
}
