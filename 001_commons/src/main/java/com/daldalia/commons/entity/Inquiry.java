package com.daldalia.commons.entity;

import java.util.Date;

/**
 * Inquiry sent by a buyer to a company. The basket copies one template inquiry per
 * receiver with PropertyUtils.copyProperties.
 */
public class Inquiry extends Entity {

	private static final long serialVersionUID = 6227345614894155256L;

	// inquiry id, 0 until saved
	private int inqId;

	// receiving user
	private int userId;

	// receiving company
	private int comId;

	// receiver's email
	private String toEmail;

	// receiver's name
	private String toName;

	// message text; the basket replaces it with the rendered mail
	private String content;

	// attachments, a comma list of "path$name"
	private String filePath;

	// sender's websites, a comma list
	private String fromWebsite;

	// sender's country code
	private String fromCountry;

	// time of sending, null while unsaved
	private Date createTime;

	// sender
	private User user;

	/**
	 * PropertyUtils.copyProperties copies only properties that have both a public getter and a
	 * setter, so a property missing either keeps its default in each copy.
	 */
	public int getInqId() {
		return inqId;
	}

	/**
	 * copyProperties copies inqId too, so each receiver copy starts with the template's id, which
	 * is 0 while the template is unsaved.
	 */
	public void setInqId(int inqId) {
		this.inqId = inqId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getComId() {
		return comId;
	}

	public void setComId(int comId) {
		this.comId = comId;
	}

	public String getToEmail() {
		return toEmail;
	}

	public void setToEmail(String toEmail) {
		this.toEmail = toEmail;
	}

	public String getToName() {
		return toName;
	}

	public void setToName(String toName) {
		this.toName = toName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFromWebsite() {
		return fromWebsite;
	}

	public void setFromWebsite(String fromWebsite) {
		this.fromWebsite = fromWebsite;
	}

	public String getFromCountry() {
		return fromCountry;
	}

	public void setFromCountry(String fromCountry) {
		this.fromCountry = fromCountry;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public User getUser() {
		return user;
	}

	/**
	 * copyProperties copies references, so all copies of one template share this User and the
	 * createTime Date, and a change to one shows in all.
	 */
	public void setUser(User user) {
		this.user = user;
	}
}
