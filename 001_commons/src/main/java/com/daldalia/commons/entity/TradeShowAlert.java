package com.daldalia.commons.entity;

/**
 * A trade show alert, handed to the trade show mail template.
 */
public class TradeShowAlert extends Entity {

	/**
	 * Fixed so that serialized alerts stay readable after the class changes.
	 */
	private static final long serialVersionUID = -7483928484470179113L;

}
