/*
 * A ServiceException subtype whose seven constructors each pass their arguments straight to the
 * matching superclass constructor: a message with a cause, a cause alone, or a key with zero to
 * three string parameters or a parameter array.
 */
package com.daldalia.commons.exception;

public class NotPrintException extends ServiceException {
	private static final long serialVersionUID = -4436738192300959888L;

	public NotPrintException(String message, Throwable cause) {
		super(message, cause);
	}

	public NotPrintException(Throwable cause) {
		super(cause);
	}

	public NotPrintException(String key) {
		super(key);
	}

	public NotPrintException(String key, String param1) {
		super(key, param1);
	}

	public NotPrintException(String key, String param1, String param2) {
		super(key, param1, param2);
	}

	public NotPrintException(String key, String param1, String param2, String param3) {
		super(key, param1, param2, param3);
	}

	public NotPrintException(String key, String params[]) {
		super(key, params);
	}
}
