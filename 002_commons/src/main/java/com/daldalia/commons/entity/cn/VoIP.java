package com.daldalia.commons.entity.cn;

import com.daldalia.commons.entity.Entity;

/**
 * One record from the VoIP agent: a user, a fee mode, a recharge, a link or a call.
 * Each query fills only its own fields.
 */
public class VoIP extends Entity {

	private static final long serialVersionUID = 5531341966092222520L;

	// member id
	private String memberId;

	// telephone
	private String tel;

	// company name
	private String comName;

	// contact name
	private String contact;

	// fee mode name
	private String feeName;

	// recharge time
	private String dateTime;

	// agent user of a recharge
	private String user;

	// link name
	private String linkName;

	// link id
	private String linkId;

	// calling number
	private String teling;

	// called number
	private String teled;

	// call begin time
	private String beginTime;

	// call end time
	private String endTime;

	// call state
	private String state;

	// call length in seconds
	private String seconds;

	// call charge
	private String aiqb;

	// amount, in yuan
	private double money;

	// fee rate, in yuan
	private double rate;

	// fee mode id
	private int feeId;

	// fee mode tirate, in yuan
	private double tirate;

	/**
	 * A String field that the producing query did not fill stays null, so a caller reading one
	 * kind of record should not rely on another kind's fields.
	 */
	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getComName() {
		return comName;
	}

	public void setComName(String comName) {
		this.comName = comName;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getFeeName() {
		return feeName;
	}

	public void setFeeName(String feeName) {
		this.feeName = feeName;
	}

	/**
	 * dateTime, beginTime and endTime are kept as the text received. Comparing them as strings
	 * orders them correctly only if they share one zero-padded format.
	 */
	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getLinkName() {
		return linkName;
	}

	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}

	public String getLinkId() {
		return linkId;
	}

	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}

	public String getTeling() {
		return teling;
	}

	public void setTeling(String teling) {
		this.teling = teling;
	}

	public String getTeled() {
		return teled;
	}

	public void setTeled(String teled) {
		this.teled = teled;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * seconds and aiqb are also text. Turning them into numbers needs a parse, and the parse fails
	 * on null or non-numeric content.
	 */
	public String getSeconds() {
		return seconds;
	}

	public void setSeconds(String seconds) {
		this.seconds = seconds;
	}

	public String getAiqb() {
		return aiqb;
	}

	public void setAiqb(String aiqb) {
		this.aiqb = aiqb;
	}

	/**
	 * Numeric fields that were not filled read as 0, so a zero money, rate, tirate or feeId does
	 * not show whether the query set it.
	 */
	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public double getRate() {
		return rate;
	}

	public void setRate(double rate) {
		this.rate = rate;
	}

	public int getFeeId() {
		return feeId;
	}

	public void setFeeId(int feeId) {
		this.feeId = feeId;
	}

	public double getTirate() {
		return tirate;
	}

	public void setTirate(double tirate) {
		this.tirate = tirate;
	}
}
