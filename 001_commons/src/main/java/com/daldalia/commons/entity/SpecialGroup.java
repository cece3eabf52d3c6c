package com.daldalia.commons.entity;

/**
 * A special product group.
 */
public class SpecialGroup extends Entity {

	/**
	 * Changing this serialization id makes special groups serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 3744165331291130836L;

}
