/*
 * Checks that MailSenderFactory hands out SMTP sessions from a rotating pool of numbered accounts,
 * and that a relay system property redirects those sessions. A GreenMail SMTP server on a free
 * loopback port acts as the relay. The factory is re-initialised after each change of the
 * property, and the numbering assertions hold only if the rotation counter carries on across that
 * re-init. The relay property is cleared in finally so that later tests see the default hosts.
 */
package com.daldalia.commons.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.Test;

public class MailSenderFactoryTest {

	private static int accountNumber(Session session) {
		String user = session.getProperty("mail.user");
		// Keeps the first run of digits in the user name, so a user of "box7a" gives 7. A user
		// with no digits reaches parseInt unchanged and throws NumberFormatException.
		return Integer.parseInt(user.replaceAll("^\\D*(\\d+).*$", "$1"));
	}

	@Test
	public void poolHandsOutTheNumberedAccountsInTurnAndMailArrivesFromThatAccount() throws Exception {
		GreenMail greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		greenMail.start();
		try {
			System.clearProperty(MailSenderFactoryBase.RELAY_PROPERTY);
			MailSenderFactory.init();
			Session fixed = MailSenderFactory.getSession();
			assertTrue(fixed.getProperty("mail.smtp.host").startsWith("203.0.113."));
			assertNull(fixed.getProperty("mail.smtp.port"));

			String relay = "127.0.0.1:" + greenMail.getSmtp().getPort();
			System.setProperty(MailSenderFactoryBase.RELAY_PROPERTY, relay);
			MailSenderFactory.init();
			Map<Integer, String> users = new HashMap<Integer, String>();
			// The fixed session has already taken one account, so the first relay session must be
			// the next one in turn.
			int previous = accountNumber(fixed);
			for (int i = 0; i < 10; i++) {
				Session session = MailSenderFactory.getSession();
				// Accounts wrap from 10 back to 1: after 10, the expected number is 10 % 10 + 1 =
				// 1.
				assertEquals(previous % 10 + 1, accountNumber(session));
				previous = accountNumber(session);
				assertEquals("smtp", session.getProperty("mail.transport.protocol"));
				assertEquals(relay, session.getProperty("mail.smtp.host") + ":" + session.getProperty("mail.smtp.port"));
				String user = session.getProperty("mail.user");
				users.put(previous, user);
				// Registering each pooled account with GreenMail lets the sender log in with it
				// later.
				greenMail.setUser(user, user, session.getProperty("mail.password"));
			}
			assertEquals(10, users.size());

			// the next sender takes the account after the last one handed out
			String expected = users.get(previous % 10 + 1);
			MailSender sender = MailSenderFactory.createSender();
			sender.setDelay(0);
			sender.add("Tom", "tom@example.com", "Service", null, "Pooled", "<p>hi</p>");
			sender.run();
			MimeMessage[] got = greenMail.getReceivedMessages();
			assertEquals(1, got.length);
			// No from address was given, so the From is the pooled account, shown with the from
			// name.
			assertEquals(new InternetAddress(expected, "Service"), got[0].getFrom()[0]);

			// a relay without a port replaces only the host
			System.setProperty(MailSenderFactoryBase.RELAY_PROPERTY, "relay.local");
			Properties prop = MailSenderFactoryBase.getProperties("203.0.113.1", "u", "p");
			assertEquals("relay.local", prop.getProperty("mail.smtp.host"));
			// With no port property, the session falls back to the default SMTP port.
			assertNull(prop.getProperty("mail.smtp.port"));
		} finally {
			System.clearProperty(MailSenderFactoryBase.RELAY_PROPERTY);
			greenMail.stop();
		}
	}
}
