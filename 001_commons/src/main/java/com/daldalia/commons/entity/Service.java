package com.daldalia.commons.entity;

/**
 * A value-added service, handed to the service reminder mail template.
 */
public class Service extends Entity {

	/**
	 * Changing this serialization id makes services serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 5612702439721490998L;

}
