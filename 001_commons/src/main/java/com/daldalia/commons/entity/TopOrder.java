package com.daldalia.commons.entity;

/**
 * An order for top placement in search results.
 */
public class TopOrder extends Entity {

	private static final long serialVersionUID = 6803261383496491853L;

	// 1 = first page, 2 = first position
	private int topType;

	public int getTopType() {
		return topType;
	}

	/**
	 * A new order holds 0, which is neither of the two listed types.
	 */
	public void setTopType(int topType) {
		this.topType = topType;
	}
}
