package com.daldalia.commons.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A member's subscription to new leads, with the items found for one alert mail.
 * The lists are empty until filled.
 */
public class TradeAlert extends Entity {

	/**
	 * Changing this serialization id makes alerts serialized earlier unreadable.
	 */
	private static final long serialVersionUID = -4478973866653332468L;

	// alert id
	private int id;

	// subscribed categories, a comma list of ids
	private String catIds;

	// subscribed keyword
	private String keyword;

	// subscriber
	private User user;

	// new buying leads
	private List<Trade> buyingLeads = new ArrayList<Trade>();

	// new selling leads
	private List<Trade> sellingLeads = new ArrayList<Trade>();

	// new products
	private List<Product> products = new ArrayList<Product>();

	// new suppliers
	private List<Company> suppliers = new ArrayList<Company>();

	// new buyers
	private List<Company> buyers = new ArrayList<Company>();

	public int getId() {
		return id;
	}

	/**
	 * id stays 0, and keyword, catIds and user stay null, until set.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public String getCatIds() {
		return catIds;
	}

	public void setCatIds(String catIds) {
		this.catIds = catIds;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * All five list getters return the live lists, so items added to them go straight into this
	 * alert.
	 */
	public List<Trade> getBuyingLeads() {
		return buyingLeads;
	}

	/**
	 * A null passed to any of the five list setters replaces the empty default, and the matching
	 * getter then returns null.
	 */
	public void setBuyingLeads(List<Trade> buyingLeads) {
		this.buyingLeads = buyingLeads;
	}

	public List<Trade> getSellingLeads() {
		return sellingLeads;
	}

	public void setSellingLeads(List<Trade> sellingLeads) {
		this.sellingLeads = sellingLeads;
	}

	public List<Product> getProducts() {
		return products;
	}

	public void setProducts(List<Product> products) {
		this.products = products;
	}

	public List<Company> getSuppliers() {
		return suppliers;
	}

	public void setSuppliers(List<Company> suppliers) {
		this.suppliers = suppliers;
	}

	public List<Company> getBuyers() {
		return buyers;
	}

	public void setBuyers(List<Company> buyers) {
		this.buyers = buyers;
	}
}
