package com.daldalia.commons.exception;

/**
 * Unchecked base of the service-level exceptions. The key is an i18n key and is also used as the
 * message; params are the arguments of that key.
 */
public class ServiceException extends RuntimeException {
	private static final long serialVersionUID = -6823751029384710563L;

	private String key;
	private String[] params;

	public ServiceException() {
		super();
	}

	public ServiceException(String message, Throwable cause) {
		super(message, cause);
	}

	public ServiceException(Throwable cause) {
		super(cause);
	}

	/**
	 * Gives an empty array. The first three constructors leave params null.
	 */
	public ServiceException(String key) {
		this(key, new String[0]);
	}

	public ServiceException(String key, String param1) {
		this(key, new String[] { param1 });
	}

	public ServiceException(String key, String param1, String param2) {
		this(key, new String[] { param1, param2 });
	}

	public ServiceException(String key, String param1, String param2, String param3) {
		this(key, new String[] { param1, param2, param3 });
	}

	public ServiceException(String key, String[] params) {
		// The key doubles as the message, so logs show the i18n key rather than resolved text.
		super(key);
		this.key = key;
		this.params = params;
	}

	public String getKey() {
		return key;
	}

	/**
	 * null when built by a constructor that takes no key.
	 */
	public String[] getParams() {
		return params;
	}
}
