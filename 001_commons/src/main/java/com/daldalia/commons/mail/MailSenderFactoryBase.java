package com.daldalia.commons.mail;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.mail.Session;

/**
 * Pool of SMTP sessions keyed by account (mail.user), shared by the sender factories.
 * <p>
 * The JVM system property {@value #RELAY_PROPERTY} (host[:port]), when set, sends every session
 * to that relay instead of the host passed in, for example a local test server.
 */
public class MailSenderFactoryBase {

	/** System property naming the SMTP relay that replaces the fixed hosts, as host[:port]. */
	public static final String RELAY_PROPERTY = "com.daldalia.commons.mail.relay";

	// account to session; null until init
	protected static Map<String, Session> sessions;

	/**
	 * Starts an empty pool, dropping any sessions added before.
	 */
	public static void init() {
		// A new map, not clear(). Calling it again drops every session added before.
		sessions = new ConcurrentHashMap<String, Session>();
	}

	/**
	 * SMTP properties for one account, with authentication on. The relay property, when set,
	 * replaces host and sets mail.smtp.port.
	 */
	public static Properties getProperties(String host, String user, String password) {
		String relay = System.getProperty(RELAY_PROPERTY);
		String port = null;
		// A blank property is ignored, and the host passed in is used.
		if (relay != null && relay.trim().length() > 0) {
			relay = relay.trim();
			// Everything after the last colon is the port, e.g. "localhost:2525" gives host
			// "localhost" and port "2525".
			int colon = relay.lastIndexOf(':');
			if (colon >= 0) {
				host = relay.substring(0, colon);
				port = relay.substring(colon + 1);
			} else {
				host = relay;
			}
		}
		Properties prop = new Properties();
		prop.put("mail.transport.protocol", "smtp");
		prop.put("mail.smtp.host", host);
		// With no port in the relay, JavaMail's default SMTP port applies.
		if (port != null) {
			prop.put("mail.smtp.port", port);
		}
		prop.put("mail.smtp.auth", "true");
		prop.put("mail.user", user);
		prop.put("mail.password", password);
		return prop;
	}

	/**
	 * Adds a session for the properties, keyed by their mail.user. init must have been called.
	 */
	public static void addSession(Properties prop) {
		// ConcurrentHashMap rejects null keys, so properties without mail.user throw
		// NullPointerException. A second session for the same account replaces the first.
		sessions.put(prop.getProperty("mail.user"), Session.getInstance(prop));
	}

	/**
	 * The session of the account, or null when it has none.
	 */
	public static Session getSession(String user) {
		// Throws NullPointerException before init, and for a null user, since ConcurrentHashMap
		// rejects null keys.
		return sessions.get(user);
	}
}
