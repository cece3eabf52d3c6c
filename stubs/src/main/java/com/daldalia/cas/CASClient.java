// Plain stand-in for the sign-in (CAS) client: the signed-in user is the Ticket that the
// application (or a test) stores in the HTTP session under TICKET_ATTR.
package com.daldalia.cas;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Looks up the signed-in user of a request.
 */
public class CASClient {

	/** Session attribute holding the signed-in user's Ticket. */
	public static final String TICKET_ATTR = Ticket.class.getName();

	private static final CASClient instance = new CASClient();

	private CASClient() {
	}

	public static CASClient getInstance() {
		return instance;
	}

	/**
	 * The Ticket in the request's session, or null when there is no session or no ticket. Never
	 * creates a session.
	 */
	public Ticket getUser(HttpServletRequest request) {
		HttpSession session = request.getSession(false);
		if (session == null) {
			return null;
		}
		Object ticket = session.getAttribute(TICKET_ATTR);
		return ticket instanceof Ticket ? (Ticket) ticket : null;
	}
}
