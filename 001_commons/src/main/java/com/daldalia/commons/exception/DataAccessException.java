package com.daldalia.commons.exception;

/**
 * Unchecked wrapper for database failures thrown by JdbcUtil, so its public methods need no
 * throws clause.
 */
public class DataAccessException extends RuntimeException {
	private static final long serialVersionUID = 3859267410385562281L;

	/**
	 * For failures found by the code itself, with no exception to wrap.
	 */
	public DataAccessException(String message) {
		super(message);
	}

	/**
	 * The original exception stays as the cause, so its stack trace is kept.
	 */
	public DataAccessException(Exception cause) {
		super(cause);
	}
}
