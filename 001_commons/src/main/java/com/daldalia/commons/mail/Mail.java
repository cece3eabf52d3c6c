package com.daldalia.commons.mail;

import com.daldalia.commons.entity.Entity;

import java.util.List;
import java.util.Map;

/**
 * One mail as MailSender builds it into a message.
 */
public class Mail extends Entity {

	/**
	 * Fixed so that queued or stored mails stay readable after fields change.
	 */
	private static final long serialVersionUID = 4718352097360811214L;

	// receiver's name
	private String toName;

	// receiver's address
	private String toEmail;

	// sender's name
	private String fromName;

	// sender's address; when empty, MailSender uses the session's mail.user
	private String fromEmail;

	// never null, because MailSender encodes it
	private String subject = "";

	private String content;

	// written as the Content-Type header of the text part
	private String contentType = "text/html;charset=UTF-8";

	// comma list of addresses
	private String carbonCopyTo;

	// comma list of addresses
	private String blindCarbonCopyTo;

	// comma list of addresses
	private String replyTo;

	// inquiry the mail belongs to, 0 for none
	private int inqId;

	// address to name; used only when toEmail is empty, null for none
	private Map<String, String> toAddressMap;

	// attachments, may be null
	private List<Mail.File> fileList;

	/**
	 * Defaults: empty subject, HTML in UTF-8, inqId 0, no CC, BCC, reply-to or attachments.
	 */
	public Mail() {
	}

	public String getToName() {
		return toName;
	}

	public void setToName(String toName) {
		this.toName = toName;
	}

	public String getToEmail() {
		return toEmail;
	}

	public void setToEmail(String toEmail) {
		this.toEmail = toEmail;
	}

	public String getFromName() {
		return fromName;
	}

	public void setFromName(String fromName) {
		this.fromName = fromName;
	}

	public String getFromEmail() {
		return fromEmail;
	}

	public void setFromEmail(String fromEmail) {
		this.fromEmail = fromEmail;
	}

	public String getSubject() {
		return subject;
	}

	/**
	 * Pass "" rather than null. The field is kept non-null because MailSender encodes it.
	 */
	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContentType() {
		return contentType;
	}

	/**
	 * The default is HTML in UTF-8. A value set here replaces it whole, charset included.
	 */
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getCarbonCopyTo() {
		return carbonCopyTo;
	}

	public void setCarbonCopyTo(String carbonCopyTo) {
		this.carbonCopyTo = carbonCopyTo;
	}

	public String getBlindCarbonCopyTo() {
		return blindCarbonCopyTo;
	}

	public void setBlindCarbonCopyTo(String blindCarbonCopyTo) {
		this.blindCarbonCopyTo = blindCarbonCopyTo;
	}

	public String getReplyTo() {
		return replyTo;
	}

	public void setReplyTo(String replyTo) {
		this.replyTo = replyTo;
	}

	public int getInqId() {
		return inqId;
	}

	public void setInqId(int inqId) {
		this.inqId = inqId;
	}

	public Map<String, String> getToAddressMap() {
		return toAddressMap;
	}

	public void setToAddressMap(Map<String, String> toAddressMap) {
		this.toAddressMap = toAddressMap;
	}

	public List<Mail.File> getFileList() {
		return fileList;
	}

	public void setFileList(List<Mail.File> fileList) {
		this.fileList = fileList;
	}

	/**
	 * An attachment: a local file path and the name shown in the mail.
	 */
	public static class File extends Entity {

		/**
		 * Fixed so that serialized attachments stay readable.
		 */
		private static final long serialVersionUID = -6903174258813720462L;

		private String path;

		/**
		 * Name the receiver sees, which need not match the file name on disk.
		 */
		private String name;

		public File() {
		}

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
