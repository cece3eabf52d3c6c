/*
 * Pairs one page of items with the Page that describes its paging; both are set in the constructor
 * and have no setters.
 */
package com.daldalia.commons.page;

import java.io.Serializable;
import java.util.List;

/**
 * One page of results together with its paging data.
 */
public class ListResult<T> implements Serializable {

	private static final long serialVersionUID = 5183920475126384703L;

	private List<T> list;

	private Page page;

	public ListResult(List<T> list, Page page) {
		this.list = list;
		this.page = page;
	}

	public List<T> getList() {
		return list;
	}

	public Page getPage() {
		return page;
	}
}
