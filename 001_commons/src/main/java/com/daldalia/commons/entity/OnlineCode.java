/*
 * Holds one instant-messaging contact snippet for a user and company, with its embed code, a talk
 * type from the TALK_TYPE_* constants, a state, and default and admin flags. Three helpers return
 * Skype variants of code by text replacement and leave the stored code unchanged; for a null code
 * or any non-Skype type they return code as is.
 */
package com.daldalia.commons.entity;

/**
 * 在线绑定工具
 * 
 *
 */
public class OnlineCode extends Entity {
	private static final long serialVersionUID = 5389473308649360072L;
	
	//skype
	public static final int TALK_TYPE_SKYPE = 1;
	//msn
	public static final int TALK_TYPE_MSN = 2;
	//qq
	public static final int TALK_TYPE_QQ = 3;
	//qq大图标状态
	public static final int TALK_TYPE_QQ_BIG = 4;
	
	/**
	 * 主键
	 */
	private int id;
	
	/**
	 * 用户id
	 */
	private int userId;
	
	/**
	 * 公司id
	 */
	private int comId;
	
	/**
	 * 联系方式名称
	 */
	private String contact;
	
	/**
	 * 嵌入方式
	 */
	private String talk;
	
	/**
	 * 代码
	 */
	private String code;
	
	/**
	 * 通讯工具类型，见 TALK_TYPE_*
	 */
	private int talkType;
	
	/**
	 * 状态
	 */
	private int state;
	
	/**
	 * 是否默认
	 */
	private boolean main;
	
	/**
	 * 创建时间
	 */
	private String createTime;
	
	/**
	 * 是否管理员
	 */
	private boolean admin;
	
	/**
	 * Swaps the medium status icon path for the small one, quoted "26" values for "16", and the 26
	 * image file name for the 16 one. Each replace is a literal replace of every occurrence.
	 */
	public String getSmallSkypeCode() {
		if (null != code && talkType == TALK_TYPE_SKYPE) {
			return code.replace("/mediumicon/", "/smallicon/").replace("\"26\"", "\"16\"").replace("skype_26.png", "skype_16.png");
		}
		return code;
	}
	
	/**
	 * replaceAll treats the pattern as a regex and replaces each medium status URL, up to the next
	 * double quote, with a fixed image address, so the snippet no longer points at the status
	 * address.
	 */
	public String getStaticSkypeCode() {
		if (null != code && talkType == TALK_TYPE_SKYPE) {
			return code.replaceAll("http://mystatus.skype.com/mediumicon/[^\"]+", "http://img.tradehub.example/var/userImages/basket/skype_26.png");
		}
		return code;
	}
	
	public String getStaticAndSmallSkypeCode() {
		// Uses the 16 image in the same regex swap and then changes quoted "26" to "16". The
		// /mediumicon/ paths need no separate rewrite because the regex has already replaced those
		// URLs.
		if (null != code && talkType == TALK_TYPE_SKYPE) {
			return code.replaceAll("http://mystatus.skype.com/mediumicon/[^\"]+", "http://img.tradehub.example/var/userImages/basket/skype_16.png")
					.replace("\"26\"", "\"16\"");
		}
		return code;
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

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getTalk() {
		return talk;
	}

	public void setTalk(String talk) {
		this.talk = talk;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getTalkType() {
		return talkType;
	}

	public void setTalkType(int talkType) {
		this.talkType = talkType;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isMain() {
		return main;
	}

	public void setMain(boolean main) {
		this.main = main;
	}

	public boolean isAdmin() {
		return admin;
	}

	public void setAdmin(boolean admin) {
		this.admin = admin;
	}
}
