/*
 * Mutable bean with one company's website settings: identity and domain, template, banner and
 * layout choices, statistics and chat scripts, registration text, and a set of on/off display
 * flags. Every member is a private field with a plain getter and setter. Nothing validates,
 * derives or links values, so an unset int reads 0, an unset flag reads false and an unset string
 * reads null.
 */
package com.daldalia.commons.entity;

public class WebSite extends Entity {

	/**
	 * Java serialization checks this value when it reads a stored instance; changing it makes
	 * instances written earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -8121192064888614331L;

	private int siteId;

	private int comId;

	private String domain;

	private int templateNo;

	private String domainCN;

	private int bannerNo;

	private int bannerType;

	/**
	 * bannerPath and nbannerPath are separate string properties; no code here picks between them
	 * or ties them to bannerType or bannerNo.
	 */
	private String bannerPath;

	private String nbannerPath;

	private String indieCodePath;

	/**
	 * statScript, ICPScript, customStyle and chatMsg hold raw text that is returned exactly as
	 * stored, with no escaping or checks here.
	 */
	private String statScript;

	private String statSite;

	private String chatMsg;
	
	private String siteName;
	
	private String siteLink;
	
	private String serviceSiteLink;
	
	private int serviceCatId;
	
	private String ICPNo;
	
	private String ICPScript;
	
	private String customStyle;
	
	private String googleSitemapVerify;
	
	private String chatUserId;

	private String msnCode;

	private int layoutNo;

	/**
	 * Boolean properties use is-getters, so bean tools see them as main, hide, lang and so on;
	 * each defaults to false.
	 */
	private boolean main;

	private boolean hide;

	private boolean lang;

	private boolean friend;
	
	private boolean bottomFriend;

	private boolean groupFold;
	
	private boolean chatTip;
	
	private boolean showEmail;
	
	private boolean copyRight;
	
	private String templateColor;
	
	/**
	 * Held apart from comId; setting one does not update the other, so callers must keep them
	 * consistent.
	 */
	private Company company;

	/**
	 * Returns the held reference itself, so changes made through it alter this site's company
	 * object.
	 */
	public Company getCompany() {
		return company;
	}

	public void setCompany(Company company) {
		this.company = company;
	}

	/**
	 * Under the JavaBeans naming rule, a name whose first two letters are capitals keeps its case,
	 * so tools bind these accessors as "ICPNo", not "iCPNo"; renaming them changes that binding.
	 */
	public String getICPNo() {
		return ICPNo;
	}

	public void setICPNo(String no) {
		ICPNo = no;
	}

	public String getICPScript() {
		return ICPScript;
	}

	public void setICPScript(String script) {
		ICPScript = script;
	}

	public String getSiteLink() {
		return siteLink;
	}

	public void setSiteLink(String siteLink) {
		this.siteLink = siteLink;
	}
	

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public boolean isHide() {
		return hide;
	}

	public void setHide(boolean hide) {
		this.hide = hide;
	}

	public String getChatMsg() {
		return chatMsg;
	}

	public void setChatMsg(String chatMsg) {
		this.chatMsg = chatMsg;
	}
	public boolean isChatTip() {
		return chatTip;
	}

	public void setChatTip(boolean chatTip) {
		this.chatTip = chatTip;
	}

	public int getBannerNo() {
		return bannerNo;
	}

	public void setBannerNo(int bannerNo) {
		this.bannerNo = bannerNo;
	}

	public String getBannerPath() {
		return bannerPath;
	}

	public void setBannerPath(String bannerPath) {
		this.bannerPath = bannerPath;
	}

	public String getNbannerPath() {
		return nbannerPath;
	}

	public void setNbannerPath(String nbannerPath) {
		this.nbannerPath = nbannerPath;
	}

	public int getBannerType() {
		return bannerType;
	}

	public void setBannerType(int bannerType) {
		this.bannerType = bannerType;
	}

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

	public String getDomainCN() {
		return domainCN;
	}

	public void setDomainCN(String domainCN) {
		this.domainCN = domainCN;
	}

	public boolean isGroupFold() {
		return groupFold;
	}

	public void setGroupFold(boolean groupFold) {
		this.groupFold = groupFold;
	}

	public boolean isMain() {
		return main;
	}

	public void setMain(boolean main) {
		this.main = main;
	}

	public int getSiteId() {
		return siteId;
	}

	public void setSiteId(int siteId) {
		this.siteId = siteId;
	}

	public String getStatScript() {
		return statScript;
	}

	public void setStatScript(String statScript) {
		this.statScript = statScript;
	}

	public int getTemplateNo() {
		return templateNo;
	}

	public void setTemplateNo(int templateNo) {
		this.templateNo = templateNo;
	}

	public boolean isFriend() {
		return friend;
	}

	public void setFriend(boolean friend) {
		this.friend = friend;
	}

	public boolean isLang() {
		return lang;
	}

	public void setLang(boolean lang) {
		this.lang = lang;
	}

	public String getStatSite() {
		return statSite;
	}

	public void setStatSite(String statSite) {
		this.statSite = statSite;
	}


	public String getCustomStyle() {
		return customStyle;
	}

	public void setCustomStyle(String customStyle) {
		this.customStyle = customStyle;
	}


	public String getServiceSiteLink() {
		return serviceSiteLink;
	}

	public void setServiceSiteLink(String serviceSiteLink) {
		this.serviceSiteLink = serviceSiteLink;
	}


	public String getGoogleSitemapVerify() {
		return googleSitemapVerify;
	}

	public void setGoogleSitemapVerify(String googleSitemapVerify) {
		this.googleSitemapVerify = googleSitemapVerify;
	}

	public boolean isShowEmail() {
		return showEmail;
	}

	public void setShowEmail(boolean showEmail) {
		this.showEmail = showEmail;
	}


	public int getServiceCatId() {
		return serviceCatId;
	}

	public void setServiceCatId(int serviceCatId) {
		this.serviceCatId = serviceCatId;
	}

	public String getChatUserId() {
		return chatUserId;
	}

	public void setChatUserId(String chatUserId) {
		this.chatUserId = chatUserId;
	}

	public String getMsnCode() {
		return msnCode;
	}

	public void setMsnCode(String msnCode) {
		this.msnCode = msnCode;
	}

	/**
	 * layoutNo, templateNo and bannerNo are numeric selectors with no range check here; an unset
	 * one reads 0.
	 */
	public int getLayoutNo() {
		return layoutNo;
	}

	public void setLayoutNo(int layoutNo) {
		this.layoutNo = layoutNo;
	}

	public boolean isCopyRight() {
		return copyRight;
	}

	public void setCopyRight(boolean copyRight) {
		this.copyRight = copyRight;
	}

	public boolean isBottomFriend() {
		return bottomFriend;
	}

	public void setBottomFriend(boolean bottomFriend) {
		this.bottomFriend = bottomFriend;
	}
	
	/**
	 * Stored as a plain string with no check against any list of colors.
	 */
	public String getTemplateColor() {
		return templateColor;
	}

	public void setTemplateColor(String templateColor) {
		this.templateColor = templateColor;
	}

	/**
	 * Stored exactly as given, null included, like the other path properties.
	 */
	public String getIndieCodePath() {
		return indieCodePath;
	}

	public void setIndieCodePath(String indieCodePath) {
		this.indieCodePath = indieCodePath;
	}

}
