/*
 * Checks the CN MailSenderFactory. Without the relay property, each session points at a fixed host
 * tied to its account. With the relay property set, every session points at the relay while the
 * accounts still rotate from 1 to 10. A GreenMail SMTP server on a free local port acts as the
 * relay. Finally, a sender from MailSenderCNFactory sends one message, and the test checks that it
 * came from the next account in turn. The relay system property is process-wide, so it is cleared
 * before and after.
 */
package com.daldalia.commons.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.util.HashMap;
import java.util.Map;

import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.Test;

/**
 * The Chinese site's copy of MailSenderFactory, with its own accounts, and MailSenderCNFactory on
 * top of it.
 */
public class CNMailSenderFactoryTest {

	private static int accountNumber(Session session) {
		return Integer.parseInt(session.getProperty("mail.user").replaceAll("^\\D*(\\d+).*$", "$1"));
	}

	@Test
	public void cnPoolHandsOutItsOwnAccountsInTurnAndMailArrivesFromThatAccount() throws Exception {
		GreenMail greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		greenMail.start();
		try {
			System.clearProperty(MailSenderFactoryBase.RELAY_PROPERTY);
			MailSenderFactory.init();
			Session fixed = MailSenderFactory.getSession();
			// Without a relay, the last octet of the host equals the account number.
			assertEquals("203.0.113." + accountNumber(fixed), fixed.getProperty("mail.smtp.host"));

			String relay = "127.0.0.1:" + greenMail.getSmtp().getPort();
			System.setProperty(MailSenderFactoryBase.RELAY_PROPERTY, relay);
			// init is called again so the factory picks up the relay property set just above.
			MailSenderFactory.init();
			Map<Integer, String> users = new HashMap<Integer, String>();
			int previous = accountNumber(fixed);
			for (int i = 0; i < 10; i++) {
				Session session = MailSenderFactory.getSession();
				// Accounts go round in turn: after 3 comes 4, and after 10 comes 1.
				assertEquals(previous % 10 + 1, accountNumber(session));
				previous = accountNumber(session);
				assertEquals(relay, session.getProperty("mail.smtp.host") + ":" + session.getProperty("mail.smtp.port"));
				String user = session.getProperty("mail.user");
				assertTrue(user, user.matches("sendmail" + previous + "@mail" + previous + "\\.relay\\.example"));
				users.put(previous, user);
				// Each account is registered with its password so GreenMail accepts its login.
				greenMail.setUser(user, user, session.getProperty("mail.password"));
			}

			// the user named is ignored: the next pooled account sends
			MailSender sender = MailSenderCNFactory.createSender(MailSenderCNFactory.INQUIRY);
			sender.setDelay(0);
			sender.add("Li", "li@example.com", "询盘", null, "CN pooled", "<p>你好</p>");
			// run is called on this thread, so the message has arrived before the check below.
			sender.run();
			MimeMessage[] got = greenMail.getReceivedMessages();
			assertEquals(1, got.length);
			// The sender is the account after the last one handed out, shown with the personal
			// name given in add.
			assertEquals(new InternetAddress(users.get(previous % 10 + 1), "询盘"), got[0].getFrom()[0]);
		} finally {
			System.clearProperty(MailSenderFactoryBase.RELAY_PROPERTY);
			greenMail.stop();
		}
	}
}
