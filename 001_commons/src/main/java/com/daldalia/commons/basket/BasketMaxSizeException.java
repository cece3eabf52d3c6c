/*
 * Unchecked exception with a fixed built-in message, for a basket whose item count exceeds its
 * limit.
 */
package com.daldalia.commons.basket;

public class BasketMaxSizeException extends RuntimeException {

	private static final long serialVersionUID = -1535456175998354391L;
	
	public BasketMaxSizeException() {
		super("购物篮子项数量超出最大限制");
	}

}
