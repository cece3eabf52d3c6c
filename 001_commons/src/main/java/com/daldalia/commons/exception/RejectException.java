/*
 * A ServiceException subtype that declares nothing beyond its serial version id.
 */
package com.daldalia.commons.exception;

public class RejectException extends ServiceException {

	private static final long serialVersionUID = 4526428931548340394L;
	
	
}
