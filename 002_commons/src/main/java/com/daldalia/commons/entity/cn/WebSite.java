/*
 * Holds the display and integration settings of one site as a flat bean keyed by comId: domains,
 * boolean switches, layout, template and banner numbers, statistics and verification strings, and
 * font settings. Each setter stores its argument unchanged, and no method validates or combines
 * fields, so no rule between, say, bannerType and bannerPath is enforced here.
 */
package com.daldalia.commons.entity.cn;

import com.daldalia.commons.entity.Entity;

public class WebSite extends Entity {
	private static final long serialVersionUID = -1231723501831750226L;
	private int comId;
	private String domain;
	private String domainEN;
	/**
	 * The six switches declared from here to bottomFriend default to false and use is-prefixed
	 * getters, so bean tools see them as the properties lang, friend, groupFold, chatTip,
	 * showEmail and bottomFriend.
	 */
	private boolean lang;
	private boolean friend;
	private boolean groupFold;
	private boolean chatTip;
	private boolean showEmail;
	private boolean bottomFriend;
	private String chatMsg;
	private String chatUserId;
	/**
	 * The layout, template and banner selectors are ints that default to 0 when unset, and no
	 * range is checked.
	 */
	private int layoutNo;
	private int templateNo;
	private int bannerNo;
	private int bannerType;
	/**
	 * bannerPath and nbannerPath are separate fields with separate accessors, so setting one
	 * leaves the other unchanged.
	 */
	private String bannerPath;
	private String statSite;
	/**
	 * Script strings such as this one and ICPScript are stored exactly as given.
	 */
	private String statScript;
	private String googleSitemapVerify;
	/**
	 * The field starts with two capitals, so JavaBeans introspection names the getICPNo and
	 * setICPNo property ICPNo rather than iCPNo; the same holds for ICPScript.
	 */
	private String ICPNo;
	private String ICPScript;
	private String siteName;
	private String siteLink;
	private int serviceCatId;
	private String serviceSiteLink;
	/**
	 * Timestamps are plain strings here, as in Tag, so their format is whatever callers store.
	 */
	private String createTime;
	private String modifyTime;
	private String nbannerPath; // 新自定义横幅路径
	/**
	 * showQR is one more switch and defaults to false; qrPath is kept whether or not the switch is
	 * set.
	 */
	private boolean showQR;
	private String qrPath;
	private int bannerState;
	/**
	 * Font size and colour are strings, not numbers, so units or colour notation pass through
	 * untouched.
	 */
	private String cnFontType;
	private String cnFontSize;
	private String cnFontColor;
	/**
	 * comName sits beside comId but is not derived from it, so both must be set separately.
	 */
	private String comName;

	public int getComId() {
		return comId;
	}

	public void setComId(int comId) {
		this.comId = comId;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public boolean isLang() {
		return lang;
	}

	public void setLang(boolean lang) {
		this.lang = lang;
	}

	public boolean isFriend() {
		return friend;
	}

	public void setFriend(boolean friend) {
		this.friend = friend;
	}

	public boolean isGroupFold() {
		return groupFold;
	}

	public void setGroupFold(boolean groupFold) {
		this.groupFold = groupFold;
	}

	public boolean isChatTip() {
		return chatTip;
	}

	public void setChatTip(boolean chatTip) {
		this.chatTip = chatTip;
	}

	public boolean isShowEmail() {
		return showEmail;
	}

	public void setShowEmail(boolean showEmail) {
		this.showEmail = showEmail;
	}

	public String getChatMsg() {
		return chatMsg;
	}

	public void setChatMsg(String chatMsg) {
		this.chatMsg = chatMsg;
	}

	public int getTemplateNo() {
		return templateNo;
	}

	public void setTemplateNo(int templateNo) {
		this.templateNo = templateNo;
	}

	public String getDomainEN() {
		return domainEN;
	}

	public void setDomainEN(String domainEN) {
		this.domainEN = domainEN;
	}

	public int getBannerNo() {
		return bannerNo;
	}

	public void setBannerNo(int bannerNo) {
		this.bannerNo = bannerNo;
	}

	public int getBannerType() {
		return bannerType;
	}

	public void setBannerType(int bannerType) {
		this.bannerType = bannerType;
	}

	public String getBannerPath() {
		return bannerPath;
	}

	public void setBannerPath(String bannerPath) {
		this.bannerPath = bannerPath;
	}

	public String getStatSite() {
		return statSite;
	}

	public void setStatSite(String statSite) {
		this.statSite = statSite;
	}

	public String getStatScript() {
		return statScript;
	}

	public void setStatScript(String statScript) {
		this.statScript = statScript;
	}

	public String getGoogleSitemapVerify() {
		return googleSitemapVerify;
	}

	public void setGoogleSitemapVerify(String googleSitemapVerify) {
		this.googleSitemapVerify = googleSitemapVerify;
	}

	public String getICPNo() {
		return ICPNo;
	}

	/**
	 * The parameter is named no but still assigns ICPNo; the bean property name comes from the
	 * method name, not from the parameter.
	 */
	public void setICPNo(String no) {
		this.ICPNo = no;
	}

	public String getICPScript() {
		return ICPScript;
	}

	public void setICPScript(String script) {
		this.ICPScript = script;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public String getSiteLink() {
		return siteLink;
	}

	public void setSiteLink(String siteLink) {
		this.siteLink = siteLink;
	}

	public int getServiceCatId() {
		return serviceCatId;
	}

	public void setServiceCatId(int serviceCatId) {
		this.serviceCatId = serviceCatId;
	}

	public String getServiceSiteLink() {
		return serviceSiteLink;
	}

	public void setServiceSiteLink(String serviceSiteLink) {
		this.serviceSiteLink = serviceSiteLink;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	public String getChatUserId() {
		return chatUserId;
	}

	public void setChatUserId(String chatUserId) {
		this.chatUserId = chatUserId;
	}

	public int getLayoutNo() {
		return layoutNo;
	}

	public void setLayoutNo(int layoutNo) {
		this.layoutNo = layoutNo;
	}

	public boolean isBottomFriend() {
		return bottomFriend;
	}

	public void setBottomFriend(boolean bottomFriend) {
		this.bottomFriend = bottomFriend;
	}

	public String getNbannerPath() {
		return nbannerPath;
	}

	public void setNbannerPath(String nbannerPath) {
		this.nbannerPath = nbannerPath;
	}

	public boolean isShowQR() {
		return showQR;
	}

	public void setShowQR(boolean showQR) {
		this.showQR = showQR;
	}

	public String getQrPath() {
		return qrPath;
	}

	public void setQrPath(String qrPath) {
		this.qrPath = qrPath;
	}

	public int getBannerState() {
		return bannerState;
	}

	public void setBannerState(int bannerState) {
		this.bannerState = bannerState;
	}

	public String getCnFontType() {
		return cnFontType;
	}

	public void setCnFontType(String cnFontType) {
		this.cnFontType = cnFontType;
	}

	public String getCnFontSize() {
		return cnFontSize;
	}

	public void setCnFontSize(String cnFontSize) {
		this.cnFontSize = cnFontSize;
	}

	public String getCnFontColor() {
		return cnFontColor;
	}

	public void setCnFontColor(String cnFontColor) {
		this.cnFontColor = cnFontColor;
	}

	public String getComName() {
		return comName;
	}

	public void setComName(String comName) {
		this.comName = comName;
	}
}
