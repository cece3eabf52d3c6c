package com.daldalia.commons.entity;

/**
 * A trade lead (buying or selling) as listed in a trade alert mail.
 */
public class Trade extends Entity {

	private static final long serialVersionUID = 6743805637045251497L;

	// company that posted the lead
	private Company company;

	public Company getCompany() {
		return company;
	}

	/**
	 * company starts null, so getCompany returns null until this is called.
	 */
	public void setCompany(Company company) {
		this.company = company;
	}
}
