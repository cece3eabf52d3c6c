package com.daldalia.commons.entity;

/**
 * Page meta data of a company or a product.
 */
public class Meta extends Entity {

	/**
	 * Changing this serialization id makes meta data serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 1552897711090115425L;

}
