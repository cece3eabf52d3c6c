/*
 * Exercises MailSender against an in-process GreenMail SMTP server that knows one login account.
 * It checks how each add overload queues mail, what run puts on the wire, how bad recipients are
 * handled, and how the debug redirect works. The server starts once for the class. Before each
 * test its mailboxes are purged and the Inquiry table is reset to rows 7 and 8, both unsent.
 * Deliveries are read per envelope recipient through inbox, so blind copies can be seen. Running
 * with the debug system properties set sends everything to one address instead.
 */
package com.daldalia.commons.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daldalia.commons.TestDB;
import com.daldalia.commons.entity.Inquiry;
import com.daldalia.commons.jdbc.JdbcUtil;
import com.daldalia.commons.jdbc.JdbcUtilFactory;

import com.icegreen.greenmail.store.StoredMessage;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MailSenderTest {
	private static final String USER = "sender@example.com";
	private static final String PASSWORD = "secret";
	/**
	 * Shared by all tests; port 0 lets the system pick a free port, which is read back through
	 * getSmtp().getPort().
	 */
	private static GreenMail greenMail;

	@BeforeClass
	public static void startSmtp() {
		greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		greenMail.start();
		greenMail.setUser(USER, USER, PASSWORD);
	}

	@AfterClass
	public static void stopSmtp() {
		greenMail.stop();
	}

	@Before
	public void setUp() throws Exception {
		// Without the purge, inbox counts and getReceivedMessages would include mail left over
		// from earlier tests.
		greenMail.purgeEmailFromAllMailboxes();
		// Both rows start with isSendMail 0, so a 1 afterwards can only come from run marking the
		// paired inquiry.
		TestDB.initDefault(TestDB.EN, "delete from Inquiry", "insert into Inquiry(inqId,isSendMail) values(7,0),(8,0)");
	}

	private static Session session() {
		Properties prop = new Properties();
		prop.put("mail.transport.protocol", "smtp");
		prop.put("mail.smtp.host", "127.0.0.1");
		prop.put("mail.smtp.port", String.valueOf(greenMail.getSmtp().getPort()));
		// Auth with USER and PASSWORD matches the account registered in startSmtp.
		prop.put("mail.smtp.auth", "true");
		prop.put("mail.user", USER);
		prop.put("mail.password", PASSWORD);
		return Session.getInstance(prop);
	}

	private static Mail mail(String toEmail, String subject) {
		Mail mail = new Mail();
		mail.setToEmail(toEmail);
		mail.setSubject(subject);
		// The body wraps the subject, so a body can be matched against the subject it was built
		// from.
		mail.setContent("<p>" + subject + "</p>");
		return mail;
	}

	/** The messages delivered to the mailbox of the address (SMTP envelope, not headers). */
	private static MimeMessage[] inbox(String address) throws Exception {
		GreenMailUser user = greenMail.getUserManager().getUserByEmail(address);
		// An address GreenMail has no user for yields an empty array rather than null, so callers
		// can check length.
		if (user == null) {
			return new MimeMessage[0];
		}
		List<StoredMessage> stored = greenMail.getManagers().getImapHostManager().getInbox(user).getMessages();
		MimeMessage[] messages = new MimeMessage[stored.size()];
		for (int i = 0; i < messages.length; i++) {
			messages[i] = stored.get(i).getMimeMessage();
		}
		return messages;
	}

	private static int isSendMail(int inqId) {
		JdbcUtil jd = JdbcUtilFactory.getInstance().getJdbcUtil();
		try {
			// The JdbcUtil from the factory is closed in finally, even when the query throws.
			return jd.queryForInt("select isSendMail from Inquiry where inqId = " + inqId);
		} finally {
			jd.close();
		}
	}

	@Test
	public void runSendsEveryQueuedMailWithItsHeadersAndAttachmentsAndMarksTheInquirySent() throws Exception {
		File file = File.createTempFile("quote", ".txt");
		file.deleteOnExit();
		FileOutputStream out = new FileOutputStream(file);
		out.write("qty 500".getBytes("UTF-8"));
		out.close();
		Mail.File attachment = new Mail.File();
		attachment.setPath(file.getPath());
		// The display name differs from the temp file's own name, so the file name assertion shows
		// this name is used, MIME-encoded because it is not ASCII.
		attachment.setName("报价.txt");

		Mail full = mail("tom@example.com", "Offer 报价");
		full.setToName("Tom");
		full.setFromName("Shop");
		full.setFromEmail("shop@example.com");
		full.setCarbonCopyTo("cc1@example.com,cc2@example.com");
		full.setBlindCarbonCopyTo("hidden@example.com");
		full.setReplyTo("reply@example.com");
		// Overrides the HTML type seen in the Ann mail below, so the first body part comes out as
		// text/plain.
		full.setContentType("text/plain;charset=UTF-8");
		full.setFileList(Arrays.asList(attachment));
		Inquiry inquiry = new Inquiry();
		inquiry.setInqId(7);

		MailSender sender = new MailSender(session());
		sender.setDelay(0);
		sender.add(full);
		sender.add(Arrays.asList(mail("list@example.com", "From a list")));
		// Mails and inquiries are paired by position, so the single mail here goes with inquiry 7.
		sender.add(Arrays.asList(mail("inq@example.com", "Inquiry")), Arrays.asList(inquiry));
		// getMessage builds the MimeMessage from the Mail up front, and add then queues it as it
		// is.
		sender.add(sender.getMessage(mail("msg@example.com", "Prebuilt")));
		// The arguments are to name, to address, from name, from address, subject and content.
		sender.add("Ann", "ann@example.com", "Shop", "shop@example.com", "Hello", "<b>hi</b>");
		sender.run();

		MimeMessage m = inbox("tom@example.com")[0];
		assertEquals("Offer 报价", m.getSubject());
		assertEquals(new InternetAddress("shop@example.com", "Shop"), m.getFrom()[0]);
		assertEquals(new InternetAddress("tom@example.com", "Tom"), m.getRecipients(Message.RecipientType.TO)[0]);
		assertEquals("cc1@example.com, cc2@example.com", m.getHeader("Cc", ","));
		assertEquals(null, m.getHeader("Bcc"));
		assertEquals("reply@example.com", m.getReplyTo()[0].toString());
		Multipart parts = (Multipart) m.getContent();
		// Body first, attachment second: a mail with an attachment is sent as a multipart.
		assertEquals(2, parts.getCount());
		assertTrue(parts.getBodyPart(0).isMimeType("text/plain"));
		assertEquals("<p>Offer 报价</p>", parts.getBodyPart(0).getContent());
		BodyPart part = parts.getBodyPart(1);
		assertEquals("报价.txt", MimeUtility.decodeText(part.getFileName()));
		assertEquals("qty 500", GreenMailUtil.getBody(part));
		for (String cc : new String[] { "cc1@example.com", "cc2@example.com", "hidden@example.com" }) {
			assertEquals(1, inbox(cc).length);
		}
		assertEquals("From a list", inbox("list@example.com")[0].getSubject());
		assertEquals("Prebuilt", inbox("msg@example.com")[0].getSubject());
		MimeMessage hello = inbox("ann@example.com")[0];
		assertEquals("Hello", hello.getSubject());
		// The six-argument add sends the content as HTML, also inside a multipart.
		assertTrue(((Multipart) hello.getContent()).getBodyPart(0).isMimeType("text/html"));
		// only the mail paired with inquiry 7 marks its row
		assertEquals("Inquiry", inbox("inq@example.com")[0].getSubject());
		assertEquals(1, isSendMail(7));
		assertEquals(0, isSendMail(8));
	}

	@Test
	public void senderBuiltFromHostConnectsOverSmtpAndSendsFromItsAccount() throws Exception {
		MailSender sender = new MailSender("127.0.0.1", USER, PASSWORD);
		// the host constructors take no port: point their session at GreenMail's free port
		Field field = MailSender.class.getDeclaredField("session");
		field.setAccessible(true);
		((Session) field.get(sender)).getProperties().put("mail.smtp.port", String.valueOf(greenMail.getSmtp().getPort()));
		Mail mail = mail("bob@example.com", "Hi Bob");
		mail.setFromName("Service");
		sender.add(mail);
		sender.run();

		MimeMessage[] got = inbox("bob@example.com");
		assertEquals(1, got.length);
		// No from address was set, so the account's own address goes out as From, together with
		// the from name.
		assertEquals(new InternetAddress(USER, "Service"), got[0].getFrom()[0]);
	}

	@Test
	public void addDropsMailsWithoutValidRecipientAndRunGoesOnPastAFailedMessage() throws Exception {
		// With no single address, the map supplies the recipients in the LinkedHashMap's insertion
		// order.
		Mail mapped = mail(null, "Mapped");
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("a@example.com", "A");
		map.put("b@example.com", "B");
		mapped.setToAddressMap(map);
		Mail both = mail("single@example.com", "Single wins");
		// When both are set, the single address wins and the map entry receives no mail.
		both.setToAddressMap(Collections.singletonMap("ignored@example.com", "I"));
		Mail refused = mail(null, "Refused");
		// This address passes add's check but fails to parse when run sends it.
		refused.setToAddressMap(Collections.singletonMap("a>b@example.com", "X"));

		MailSender sender = new MailSender(session());
		sender.setDelay(0);
		// Neither of these two mails reaches the queue: one address is malformed and the other is
		// missing.
		sender.add(mail("not-an-address", "Invalid"));
		sender.add(mail(null, "No address"));
		sender.add(refused); // queued, but its recipient fails to parse when sent
		sender.add(mapped);
		sender.add(both);
		sender.run();

		// Three copies in all: Mapped in two mailboxes and Single wins in one. The Invalid, No
		// address and Refused mails add none.
		assertEquals(3, greenMail.getReceivedMessages().length);
		assertEquals("Mapped", inbox("a@example.com")[0].getSubject());
		// Both map entries land in one To header, names included, in insertion order.
		assertEquals("A <a@example.com>, B <b@example.com>", inbox("b@example.com")[0].getHeader("To", ","));
		assertEquals("Single wins", inbox("single@example.com")[0].getSubject());
		assertEquals(0, inbox("ignored@example.com").length);

		// the failed message stayed queued: the debug redirect of the next run delivers it
		runInDebugMode(sender);
		// Debug mode sends to its own address instead, so the recipient that failed to parse
		// before no longer blocks delivery.
		assertEquals("Refused", inbox("debug@example.com")[0].getSubject());
	}

	@Test
	public void debugModeSendsEveryMailToTheDebugAddressOnly() throws Exception {
		Mail mail = mail("real@example.com", "Redirected");
		mail.setCarbonCopyTo("copy@example.com");
		MailSender sender = new MailSender(session());
		sender.setDelay(0);
		sender.add(mail);
		sender.add(mail("other@example.com", "Also redirected"));
		runInDebugMode(sender);
		// Two in total even though one mail has a Cc: the copy address receives nothing in debug
		// mode.
		assertEquals(2, greenMail.getReceivedMessages().length);
		assertEquals(2, inbox("debug@example.com").length);
		// the headers still name the real recipients
		assertEquals("real@example.com", inbox("debug@example.com")[0].getHeader("To", ","));
	}

	/** Runs the sender with the debug redirect to debug@example.com switched on. */
	private static void runInDebugMode(MailSender sender) {
		System.setProperty("com.daldalia.commons.global.debug", "true");
		System.setProperty("com.daldalia.commons.global.debug.email", "debug@example.com");
		// The properties are cleared in finally, so later tests send to real recipients even if
		// run throws.
		try {
			sender.run();
		} finally {
			System.clearProperty("com.daldalia.commons.global.debug");
			System.clearProperty("com.daldalia.commons.global.debug.email");
		}
	}
}
