package com.daldalia.commons.entity;

/**
 * An order for a banner on a category page or a keyword search result.
 */
public class AdOrder extends Entity {

	private static final long serialVersionUID = 316185696948457165L;

	// category of a catalogue banner; starts as an empty Category because the ad mail reads its name
	private Category category = new Category();

	// keyword of a search-result banner
	private String keyword;

	public Category getCategory() {
		return category;
	}

	/**
	 * A null passed here drops the empty default, and the ad mail that reads the category name
	 * then gets null.
	 */
	public void setCategory(Category category) {
		this.category = category;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
