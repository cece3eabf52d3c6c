/*
 * A ServiceException subtype that declares nothing beyond its serial version id.
 */
package com.daldalia.commons.exception;

public class SizeLimitException extends ServiceException {
	private static final long serialVersionUID = -7643733038741458424L;
}
