/*
 * A ServiceException subtype that declares nothing beyond its serial version id.
 */
package com.daldalia.commons.exception;

public class DomainInvalidException extends ServiceException {
	private static final long serialVersionUID = -5304166036136836626L;
}
