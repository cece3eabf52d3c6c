/*
 * Holds one instant-messaging contact entry for a user or company, where talkType picks one of the
 * three service constants and code holds an embeddable snippet. The three Skype methods rewrite
 * that snippet for display only when code is non-null and talkType is TALK_TYPE_SKYPE. For any
 * other type, or a null code, they return code unchanged, and none of them modifies the stored
 * value.
 */
package com.daldalia.commons.entity;

public class OnlineCode extends Entity{
	private static final long serialVersionUID = 5389473308649360072L;
	
	public final static int TALK_TYPE_SKYPE = 1;
	public final static int TALK_TYPE_MSN = 2;
	public final static int TALK_TYPE_QQ = 3;
	private int id;
	private int userId;
	private int comId;
	private String contact;
	private String talk;
	private String code;
	private int talkType;
	private int state;
	private boolean main;
	private String createTime;
	private boolean admin;
	
	/**
	 * Uses literal replacements for the medium icon path, the quoted "26" size values and the
	 * 26-pixel image name, turning each into its 16-pixel form.
	 */
	public String getSmallSkypeCode(){
		if(code!=null && talkType==TALK_TYPE_SKYPE){
			return code.replace("/mediumicon/", "/smallicon/").replace("\"26\"", "\"16\"").replace("skype_26.png", "skype_16.png");
		}else{
			return code;
		}
	}
	/**
	 * A regular expression replaces each Skype status icon address, up to the next double quote,
	 * with a fixed 26-pixel image; the size values in the snippet are left as they are.
	 */
	public String getStaticSkypeCode(){
		if(code!=null && talkType==TALK_TYPE_SKYPE){
			return code.replaceAll("http://mystatus.skype.com/mediumicon/[^\"]+", "http://img.tradeportal.example/var/userImages/basket/skype_26.png");
		}else{
			return code;
		}
	}
	/**
	 * Swaps in the fixed 16-pixel image, then changes the quoted "26" sizes to "16" so that the
	 * markup matches the smaller image.
	 */
	public String getStaticAndSmallSkypeCode(){
		if(code!=null && talkType==TALK_TYPE_SKYPE){
			return code.replaceAll("http://mystatus.skype.com/mediumicon/[^\"]+", "http://img.tradeportal.example/var/userImages/basket/skype_16.png").replace("\"26\"", "\"16\"");
		}else{
			return code;
		}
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
