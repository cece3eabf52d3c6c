package com.daldalia.commons.entity;

/**
 * A certificate of a company.
 */
public class Certifie extends Entity {

	/**
	 * Changing this serialization id makes certificates serialized earlier unreadable.
	 */
	private static final long serialVersionUID = -5850004932020109374L;

}
