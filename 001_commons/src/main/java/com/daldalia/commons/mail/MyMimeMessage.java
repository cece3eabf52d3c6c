/*
 * MimeMessage that also carries the id of the inquiry it was built for. MailSender marks that
 * inquiry after sending only when the id is above 0, and 0 is the default.
 */
package com.daldalia.commons.mail;

import javax.mail.Session;
import javax.mail.internet.MimeMessage;

public class MyMimeMessage extends MimeMessage {

	public MyMimeMessage(Session session) {
		super(session);
	}

	private int inqId;

	public int getInqId() {
		return inqId;
	}

	public void setInqId(int inqId) {
		this.inqId = inqId;
	}
}
