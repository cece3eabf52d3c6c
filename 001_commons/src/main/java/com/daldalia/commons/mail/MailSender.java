/*
 * Queues outgoing mails as MIME messages and sends them over one SMTP connection when run is
 * called. The add overloads check each Mail's recipient, turn it into a MyMimeMessage through
 * getMessage and append it to messageList. run reads the protocol, host and credentials back from
 * the session and sends each queued message. A sent message leaves the list, and its inquiry is
 * marked through MailFactoryUtil when it has a positive inqId, with a pause of delay milliseconds
 * after each send. run walks and removes from the same list the add methods append to, so adding
 * should be finished before run starts.
 */
package com.daldalia.commons.mail;

import com.daldalia.commons.entity.Inquiry;
import com.daldalia.commons.util.StringUtil;
import com.daldalia.commons.util.Validator;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MailSender implements Runnable {
	private static final Log log = LogFactory.getLog(MailSender.class);
	private Session session;
	private long delay = 500; // pause between two mails, in milliseconds
	private List<MyMimeMessage> messageList;
	/**
	 * When true, a mail with a sender name but no sender address gets a fixed sender address
	 * instead of the session's mail.user.
	 */
	private boolean amazon = false;

	public MailSender(Session session) {
		this(session, true);
	}

	public MailSender(Session session, boolean en) {
		this(session, en, false);
	}

	/**
	 * The session comes from the caller, and run reads mail.transport.protocol, mail.smtp.host,
	 * mail.user and mail.password from it, so it must carry all four.
	 */
	public MailSender(Session session, boolean en, boolean amazon) {
		this.session = session;
		this.amazon = amazon;
		messageList = new LinkedList<MyMimeMessage>();
	}

	public MailSender(String host, String user, String password) {
		this(null, host, user, password);
	}

	/**
	 * The protocol (smtp) and credentials go into the session properties because run reads
	 * mail.transport.protocol, mail.smtp.host, mail.user and mail.password back from the session
	 * to connect.
	 */
	public MailSender(String localhost, String host, String user, String password) {
		Properties prop = new Properties();
		prop.put("mail.transport.protocol", "smtp");
		prop.put("mail.smtp.auth", "true");
		if (StringUtil.isNotEmpty(localhost)) {
			prop.put("mail.smtp.localhost", localhost);
		}
		prop.put("mail.smtp.host", host);
		prop.put("mail.user", user);
		prop.put("mail.password", password);
		session = Session.getInstance(prop);
		messageList = new LinkedList<MyMimeMessage>();
	}

	public void setDelay(long delay) {
		this.delay = delay;
	}

	public void add(String toName, String toEmail, String fromName, String fromEmail, String subject, String content) {
		Mail mail = new Mail();
		mail.setToName(toName);
		mail.setToEmail(toEmail);
		mail.setFromName(fromName);
		mail.setFromEmail(fromEmail);
		mail.setSubject(subject);
		mail.setContent(content);

		add(mail);
	}

	public void add(List<Mail> list) {
		for (Mail mail : list) {
			add(mail);
		}
	}

	/**
	 * Pairs mails and inquiries by index, so mail i gets the id of inquiry i. inqList must be at
	 * least as long as list, or get throws IndexOutOfBoundsException.
	 */
	public <T extends Inquiry> void add(List<Mail> list, List<T> inqList) {
		for (int i = 0; i < list.size(); i++) {
			Mail mail = list.get(i);
			T inq = inqList.get(i);
			mail.setInqId(inq.getInqId());
			add(mail);
		}
	}

	public void add(Mail mail) {
		// A non-empty address that fails validation drops the mail with only a log entry. An empty
		// address falls through to the next check, which then needs a recipient map.
		if (StringUtil.isNotEmpty(mail.getToEmail()) && !Validator.isEmail(mail.getToEmail())) {
			log.error(mail.getToEmail() + "不是正确的邮件地址！");
			return;
		}
		if (StringUtil.isEmpty(mail.getToEmail()) && mail.getToAddressMap() == null) {
			log.error("没有接收人地址！");
			return;
		}
		MyMimeMessage message = getMessage(mail);
		if (message != null) {
			add(message);
		}
	}

	/**
	 * Any exception while filling the message is logged and the partly filled message is still
	 * returned.
	 */
	public MyMimeMessage getMessage(Mail mail) {
		MyMimeMessage message = new MyMimeMessage(session);
		try {
			Address to = null;
			if (StringUtil.isNotEmpty(mail.getToName())) {
				to = new InternetAddress(mail.getToEmail(), mail.getToName());
			} else if (StringUtil.isNotEmpty(mail.getToEmail())) {
				to = new InternetAddress(mail.getToEmail());
			}
			if (to != null) {
				message.addRecipient(Message.RecipientType.TO, to);
			}
			// The recipient map is used only when there is no single to address. Keys are taken as
			// addresses and values as display names.
			if (mail.getToAddressMap() != null && to == null) {
				Address[] toAddress = new Address[mail.getToAddressMap().size()];
				int i = 0;
				for (Map.Entry<String, String> e : mail.getToAddressMap().entrySet()) {
					toAddress[i++] = new InternetAddress(e.getKey(), e.getValue());
				}
				message.addRecipients(Message.RecipientType.TO, toAddress);
			}
			if (StringUtil.isNotEmpty(mail.getCarbonCopyTo())) {
				message.setRecipients(Message.RecipientType.CC, InternetAddress.parse(mail.getCarbonCopyTo()));
			}
			if (StringUtil.isNotEmpty(mail.getBlindCarbonCopyTo())) {
				message.setRecipients(Message.RecipientType.BCC, InternetAddress.parse(mail.getBlindCarbonCopyTo()));
			}
			// The sender depends on which of address and name are set. With only a name, the
			// address comes from the fixed value or mail.user, chosen by the amazon flag. With
			// neither, from stays null.
			Address from = null;
			if (StringUtil.isNotEmpty(mail.getFromEmail()) && StringUtil.isNotEmpty(mail.getFromName())) {
				from = new InternetAddress(mail.getFromEmail(), MimeUtility.encodeWord(mail.getFromName(), "utf-8", null));
			} else if (StringUtil.isNotEmpty(mail.getFromEmail()) && StringUtil.isEmpty(mail.getFromName())) {
				from = new InternetAddress(mail.getFromEmail());
			} else if (StringUtil.isEmpty(mail.getFromEmail()) && StringUtil.isNotEmpty(mail.getFromName())) {
				String fromEmail = this.amazon ? "sendmail@trade-portal.example" : session.getProperty("mail.user");
				from = new InternetAddress(fromEmail, MimeUtility.encodeWord(mail.getFromName(), "utf-8", null));
			}
			message.setFrom(from);
			if (StringUtil.isNotEmpty(mail.getReplyTo())) {
				message.setReplyTo(InternetAddress.parse(mail.getReplyTo()));
			}
			message.setSubject(MimeUtility.encodeWord(mail.getSubject(), "utf-8", null)); // 中文不出现乱码

			// The body is a multipart: the text part comes first, then one part per attached file.
			Multipart multipart = new MimeMultipart();
			MimeBodyPart textPart = new MimeBodyPart();
			textPart.setText(mail.getContent(), "UTF-8");
			// Replaces the type set by setText with the mail's own content type, so the same text
			// can go out as HTML.
			textPart.setHeader("Content-Type", mail.getContentType());
			multipart.addBodyPart(textPart);
			// Attachment errors are caught here, so the message keeps the parts added before the
			// failure and is still sent.
			try {
				if (mail.getFileList() != null) {
					for (Mail.File file : mail.getFileList()) {
						MimeBodyPart part = new MimeBodyPart();
						part.setDataHandler(new DataHandler(new FileDataSource(file.getPath())));
						part.setFileName(MimeUtility.encodeWord(file.getName(), "utf-8", null));
						multipart.addBodyPart(part);
					}
				}
			} catch (Exception e) {
				log.error(e.getMessage());
			}
			message.setContent(multipart);
			message.setInqId(mail.getInqId());
		} catch (Exception e) {
			log.error(e.getMessage());
		}
		return message;
	}

	public void add(MyMimeMessage message) {
		messageList.add(message);
	}

	@Override
	public void run() {
		int total = messageList.size();
		int count = 0;

		// When the debug flag is true and a debug address is set, every message goes only to that
		// address, not to its own recipients.
		boolean debug = Boolean.getBoolean("com.daldalia.commons.global.debug");
		String debugEmail = System.getProperty("com.daldalia.commons.global.debug.email");

		if (total <= 0) {
			if (log.isDebugEnabled()) {
				log.debug("email size " + total);
			}
			return;
		}
		Transport transport = null;
		try {
			transport = session.getTransport(session.getProperty("mail.transport.protocol"));
			// On a failed connect it waits 10 seconds and tries once more. A second failure
			// reaches the outer catch, and nothing is sent.
			try {
				transport.connect(session.getProperty("mail.smtp.host"),
						session.getProperty("mail.user"), session.getProperty("mail.password"));
			} catch (MessagingException e1) {
				log.error(e1.getMessage());
				TimeUnit.SECONDS.sleep(10);
				transport.connect(session.getProperty("mail.smtp.host"),
						session.getProperty("mail.user"), session.getProperty("mail.password"));
			}
			Iterator<MyMimeMessage> it = messageList.iterator();
			while (it.hasNext()) {
				Address[] address = null;
				Address[] fromAddress = null;
				try {
					MyMimeMessage message = it.next();
					int inqId = message.getInqId();
					if (debug && StringUtil.isNotEmpty(debugEmail)) {
						address = new InternetAddress[1];
						address[0] = new InternetAddress(debugEmail);
						transport.sendMessage(message, address);
					} else {
						address = message.getAllRecipients();
						fromAddress = message.getFrom();
						transport.sendMessage(message, address);
					}
					// A message is removed only after a successful send, so failed ones stay in
					// messageList.
					it.remove();
					if (inqId > 0) {
						MailFactoryUtil.updateSendMail(inqId);
					}
					count++;
					if (log.isDebugEnabled()) {
						StringBuilder sb = new StringBuilder();
						for (Address value : message.getAllRecipients()) {
							sb.append(value.toString()).append("; ");
						}
						log.debug("to: " + sb.toString());
					}
					if (delay > 0) {
						TimeUnit.MILLISECONDS.sleep(delay);
					}
				} catch (MessagingException me) {
					if (me.getMessage().equalsIgnoreCase("550 Unknown command")) {
						log.error("550 Unknown command;from:" + StringUtil.toString(fromAddress, ",") + ";to:" + StringUtil.toString(address, ","));
					} else {
						log.error("", me);
					}
				}
			}
		} catch (Exception e) {
			log.error("", e);
		} finally {
			if (transport != null) {
				try {
					transport.close();
				} catch (MessagingException me) {
					log.error("", me);
				}
			}
			if (log.isInfoEnabled()) {
				// count is the number of messages sent. For example, 5 queued with 2 failures logs
				// "total: 5, send: 3".
				log.info("total: " + total + ", send: " + count);
			}
		}
	}
}
