/*
 * A ServiceException subtype that declares nothing beyond its serial version id.
 */
package com.daldalia.commons.exception;

public class PageNotFoundException extends ServiceException{
	private static final long serialVersionUID = 5734526476645502337L;
}
