package com.daldalia.commons.entity;

/**
 * A video of a company or a product.
 */
public class Video extends Entity {

	/**
	 * Fixed so that serialized videos stay readable after the class changes.
	 */
	private static final long serialVersionUID = -4632453742838534874L;

}
