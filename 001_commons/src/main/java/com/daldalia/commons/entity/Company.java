/*
 * Company is a mutable bean that carries one company's profile text, quota limits and usage
 * counters, site and display settings, and references to its related User, Video, WebSite, Meta
 * and Certifie objects. Callers fill it through setters and read it through getters, and nothing
 * here checks one field against another. Static tables, built once when the class loads, map small
 * integer codes to display labels and are handed out through static getters. A few derived methods
 * build display text on each call by passing fields through StringUtil and DateUtil;
 * getProcessCreateDate also rewrites the field it reads.
 */
package com.daldalia.commons.entity;

import com.daldalia.commons.Constants;
import com.daldalia.commons.util.DateUtil;
import com.daldalia.commons.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Setters store exactly what they are given, and no method here checks or adjusts a value. The
 * paired limit and usage fields, such as productMax and productCount, are independent ints, so
 * keeping a count within its max is up to the caller.
 */
public class Company extends Entity {

	/**
	 * Fixed so that serialized instances stay readable after the class is recompiled; changing it
	 * makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = -8945364635073617904L;

	private int comId;
	private int comType;
	private String memberId;
	private int memberType;
	
	private String comName;

	/**
	 * Held as a single String and never parsed or checked in this class; the same goes for the
	 * other String fields that hold several values, such as businessTypes, mainExports and
	 * qualityCerts.
	 */
	private String catIds;
	private String description;
	private String mainKeywords;
	private String keywords;
	private String country;
	private String businessTypes;
	private String businessTypes2;
	private String mainExports;
	private String mainCustomers;
	private String qualityCerts;
	/**
	 * An id stored separately from the video object below; nothing here keeps the two in step.
	 */
	private int videoId;
	private String faceImgPaths;
	private String logoImgPath;
	private String websites;
	private String createTime;
	private String modifyTime;
	private String updateTime;
	private int state;

	private int adminId; // manager id
	private String auditRemark;
	private String auditTime;

	private int memberType2;
	private String comNameCN;
	
	private int regMode;
	private String showroomCodePath;
	
	private String statSite;
	private String statScript;
	private String newProPass;
	private String newProPassExpiry;
	private String goldBegin;
	private String goldExpiry;
	
	/**
	 * These flags start as false on a new instance and change only through their setters.
	 */
	private boolean groupFold;
	private boolean profile;
	private boolean contract;
	private boolean website;
	private boolean custom;
	private boolean receiveRecommend;
	private boolean qrCode; //二维码开关
	
	/**
	 * Limit and usage pairs like this one start at 0, and nothing here stops a count from going
	 * past its max or below zero.
	 */
	private int userMax;
	private int userCount;
	
	private String newProMenuName;
	private int newProMax;
	private int newProCount;
	private int newProRejectCount;
	
	private int productMax;
	private int productCount;
	private int productRejectCount;
	private int productDelCount;
	private int productListStyle;
	
	private int optimizeProMax;
	private int optimizeProCount; // 优化产品
	private int featureProMax;
	@Deprecated
	private int featureProCount; // 特证产品

	private int tradeMax;
	private int tradeCount;
	private int tradeRejectCount;
	private int tradeDelCount;
	private int tradeListStyle;
	
	
	private int menuMax;
	private int menuItemMax;
	private int menuCount;

	private int imgMax;
	private int imgCount;
	
	private int videoCount;
	private int videoMax;
	
	private int commentCount;
	private int inquiryDelCount;
	private int sendInquiryDelCount;
	private int inquiryReceive;
	
	private int goldIndex;
	private String goldIndexLastTime;
	private int fieldScore;
	
	//网站设置
	private String googleSitemapVerify;
	private String msnCode;
	private String seoDescription;
	private String googleLocal;
	private boolean limitIP;
	private boolean limitIPForVS;
	private boolean limitContextMenu;
	private boolean limitProduct; //防采集
	/**
	 * Stored as a bare int and read and written only through getVs and setVs.
	 */
	private int vs;
	
	private boolean	buyerDown;

	/**
	 * Read raw by getCreateDate, or with the DEFAULE_DATE placeholder and null turned into an
	 * empty string by getProcessCreateDate.
	 */
	private String createDate;
	private int staffNum;
	private int staffRDNum;
	private int engineersNum;
	private boolean OEM;
	/**
	 * Like staffNum, staffRDNum, engineersNum and annualSales, this is a plain int; nothing here
	 * checks it against any of the static label maps' keys.
	 */
	private int exportRatio; 
	private int annualSales;
	/**
	 * A String, while paymentTermMap is keyed by Integer, so this class does no lookup between
	 * them.
	 */
	private String paymentTerms; 
	private String advantage;
	private String leaderEmail;
	private String leaderMobile;
	private String notActionAlertDate;
	
	/**
	 * These related objects are held by reference and are never loaded here; each stays null until
	 * its setter is called.
	 */
	private User user;
	private Video video;
	private WebSite webSite;
	private List<Certifie> certifieList;
	private Certifie certifie;
	private Meta meta;
	
	private String bannerPath;
	private String navColor;
	private String navTextColor;
	/**
	 * Kept apart from bannerPath; nothing in this class builds one from the other.
	 */
	private String[] bannerPathsArray;
		
	/**
	 * Public placeholder date; getProcessCreateDate treats a createDate equal to it the same as
	 * null.
	 */
	public static final String DEFAULE_DATE = "1000-01-01";

	/**
	 * Static and shared by every instance. The static getters return these same HashMap objects,
	 * not copies, so a put by any caller changes the labels everywhere.
	 */
	private static final Map<Integer, String> staffNumMap = new HashMap<Integer, String>();
	private static final Map<Integer, String> staffRDNumMap = new HashMap<Integer, String>();
	/**
	 * An alias, not a copy: engineersNumMap and staffRDNumMap are one object, so both getters
	 * return the same 13-entry table and changing one changes the other.
	 */
	private static final Map<Integer, String> engineersNumMap = staffRDNumMap;
	private static final Map<Integer, String> exportRatioMap = new HashMap<Integer, String>();
	private static final Map<Integer, String> annualSalesMap = new HashMap<Integer, String>();
	
	private static final Map<Integer, String> paymentTermMap = new HashMap<Integer, String>();
	private static final Map<Integer, String> paymentTermCNMap = new HashMap<Integer, String>();

	private int offlineCount;

	static {
		staffNumMap.put(0,"--- Please select ---");
		staffNumMap.put(1, "Fewer than 5 People");
		staffNumMap.put(2, "5 – 10 People");
		staffNumMap.put(3, "11 – 50 People");
		staffNumMap.put(4,"51 – 100 People");
		staffNumMap.put(5,"101 – 500 People");
		staffNumMap.put(6, "501 – 1000 People");
		staffNumMap.put(7, "Above 1000 People");
		
		// This scale runs from 0 to 12 and is finer than staffNumMap, which stops at 7; through
		// the alias above it also serves engineersNumMap.
		staffRDNumMap.put(0,"--- Please select ---");
		staffRDNumMap.put(1, "Fewer than 5 People");
		staffRDNumMap.put(2, "5 – 10 People");
		staffRDNumMap.put(3, "11 – 20 People");
		staffRDNumMap.put(4,"21 – 30 People");
		staffRDNumMap.put(5,"31 – 40 People");
		staffRDNumMap.put(6,"41 – 50 People");
		staffRDNumMap.put(7,"51 – 60 People");
		staffRDNumMap.put(8, "61 – 70 People");
		staffRDNumMap.put(9, "71 – 80 People");
		staffRDNumMap.put(10, "81 – 90 People");
		staffRDNumMap.put(11, "91 – 100 People");
		staffRDNumMap.put(12, "Above 100 People");

		exportRatioMap.put(0,"--- Please select ---");
		exportRatioMap.put(1, "1% – 10%");
		exportRatioMap.put(2, "11% – 20%");
		exportRatioMap.put(3, "21% – 30%");
		exportRatioMap.put(4,"31% – 40%");
		exportRatioMap.put(5,"41% – 50%");
		exportRatioMap.put(6,"51% – 60%");
		exportRatioMap.put(7, "61% – 70%");
		exportRatioMap.put(8, "71% – 80%");
		exportRatioMap.put(9, "81% – 90%");
		exportRatioMap.put(10, "91% – 100%");
		
		// Keys 0 to 7; this class has no static getter that returns this map.
		annualSalesMap.put(0,"--- Please select ---");
		annualSalesMap.put(1, "Below US$1 Million");
		annualSalesMap.put(2, "US$1 – 2.5 Million");
		annualSalesMap.put(3, "US$2.5 – 5 Million");
		annualSalesMap.put(4,"US$5 – 10 Million");
		annualSalesMap.put(5,"US$10 – 50 Million");
		annualSalesMap.put(6,"US$50 – 100 Million");
		annualSalesMap.put(7, "Above US$100 Million");
		
		// Payment terms start at key 1 and have no "Please select" entry, unlike the other tables.
		paymentTermMap.put(1, "T/T");
		paymentTermMap.put(2, "L/C");
		paymentTermMap.put(3, "D/A");
		paymentTermMap.put(4, "D/P");
		paymentTermMap.put(5, "WU");
		paymentTermMap.put(6, "other");
		// The order matters: putAll first copies all six English labels, then the two puts replace
		// keys 5 and 6. Keys 1 to 4 keep the same text in both maps. If the puts came first,
		// putAll would write the English labels back over them.
		paymentTermCNMap.putAll(paymentTermMap);
		paymentTermCNMap.put(5, "西联");
		paymentTermCNMap.put(6, "其他");
	}

	/**
	 * These three getters delegate to Constants on every call and keep no copy here, so what they
	 * return depends on Constants.
	 */
	public static Map<Integer, String> getBusinessTypeMap() {
		return Constants.getBusinessTypeMap();
	}

	public static Map<Integer, String> getMainExportMap() {
		return Constants.getMainExportMap();
	}

	public static Map<Integer, String> getQualityCertMap() {
		return Constants.getQualityCertMap();
	}
	
	/**
	 * Builds a short preview in three steps. The text first goes through StringUtil.formatText2,
	 * then StringUtil.substring with a limit of 150 and the suffix "...", and last a second cut
	 * that counts the literal "<br/>" marker with a limit of 3. Because the marker-based cut works
	 * on text that is already length-cut, it only counts markers that survived the first cut. Each
	 * call recomputes the result and leaves description unchanged.
	 */
	public String filterDescription() {
		String text = StringUtil.formatText2(description);
		text = StringUtil.substring(text, 150, "...");
		text = StringUtil.substring(text, "<br/>", 3, "...");
		return text;
	}
	
        /**
         * Same pipeline as filterDescription but with no 150 length limit, only the "<br/>" cut
         * with a limit of 7, so text with no markers is shortened by nothing in this method
         * itself.
         */
        public String filterAdvantage() {
		String text = StringUtil.formatText2(advantage);
		text = StringUtil.substring(text, "<br/>", 7, "...");
		return text;
	}
	
	/**
	 * Returns comName passed through StringUtil.htmlDoubleQuotes and leaves the stored name
	 * unchanged; getComName still returns the raw value.
	 */
	public String htmlComName() {
		return StringUtil.htmlDoubleQuotes(comName);
	}
	
	/**
	 * Computed on each call from createTime, not from createDate: the value goes through
	 * DateUtil.formatDate and then DateUtil.getJoinYear. What happens for a null or badly
	 * formatted createTime is up to DateUtil.
	 */
	public int getGoldSiteYear() {
		return DateUtil.getJoinYear(DateUtil.formatDate(getCreateTime()));
	}
	
	//setters & getters

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getBusinessTypes() {
		return businessTypes;
	}

	public void setBusinessTypes(String businessTypes) {
		this.businessTypes = businessTypes;
	}

	public String getCatIds() {
		return catIds;
	}

	public void setCatIds(String catIds) {
		this.catIds = catIds;
	}
	
	public int getComId() {
		return comId;
	}

	public void setComId(int comId) {
		this.comId = comId;
	}

	public String getComName() {
		return comName;
	}

	public void setComName(String comName) {
		this.comName = comName;
	}

	public int getComType() {
		return comType;
	}

	public void setComType(int comType) {
		this.comType = comType;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFaceImgPaths() {
		return faceImgPaths;
	}

	public void setFaceImgPaths(String faceImgPaths) {
		this.faceImgPaths = faceImgPaths;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getLogoImgPath() {
		return logoImgPath;
	}

	public void setLogoImgPath(String logoImgPath) {
		this.logoImgPath = logoImgPath;
	}

	public String getMainExports() {
		return mainExports;
	}

	public void setMainExports(String mainExports) {
		this.mainExports = mainExports;
	}

	public String getMainCustomers() {
		return mainCustomers;
	}

	public void setMainCustomers(String mainCustomers) {
		this.mainCustomers = mainCustomers;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public int getMemberType() {
		return memberType;
	}

	public void setMemberType(int memberType) {
		this.memberType = memberType;
	}

	public String getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	public String getQualityCerts() {
		return qualityCerts;
	}

	public void setQualityCerts(String qualityCerts) {
		this.qualityCerts = qualityCerts;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getWebsites() {
		return websites;
	}

	public void setWebsites(String websites) {
		this.websites = websites;
	}

	public int getAdminId() {
		return adminId;
	}

	public void setAdminId(int adminId) {
		this.adminId = adminId;
	}

	public String getAuditRemark() {
		return auditRemark;
	}

	public void setAuditRemark(String auditRemark) {
		this.auditRemark = auditRemark;
	}

	public String getAuditTime() {
		return auditTime;
	}

	public void setAuditTime(String auditTime) {
		this.auditTime = auditTime;
	}

	public int getRegMode() {
		return regMode;
	}

	public void setRegMode(int regMode) {
		this.regMode = regMode;
	}

	public String getStatScript() {
		return statScript;
	}

	public void setStatScript(String statScript) {
		this.statScript = statScript;
	}

	public String getNewProPass() {
		return newProPass;
	}

	public void setNewProPass(String newProPass) {
		this.newProPass = newProPass;
	}

	public String getNewProPassExpiry() {
		return newProPassExpiry;
	}

	public void setNewProPassExpiry(String newProPassExpiry) {
		this.newProPassExpiry = newProPassExpiry;
	}

	public String getGoldBegin() {
		return goldBegin;
	}

	public void setGoldBegin(String goldBegin) {
		this.goldBegin = goldBegin;
	}

	public String getGoldExpiry() {
		return goldExpiry;
	}

	public void setGoldExpiry(String goldExpiry) {
		this.goldExpiry = goldExpiry;
	}

	public boolean isGroupFold() {
		return groupFold;
	}

	public void setGroupFold(boolean groupFold) {
		this.groupFold = groupFold;
	}

	public boolean isProfile() {
		return profile;
	}

	public void setProfile(boolean profile) {
		this.profile = profile;
	}

	public boolean isContract() {
		return contract;
	}

	public void setContract(boolean contract) {
		this.contract = contract;
	}

	public boolean isWebsite() {
		return website;
	}

	public void setWebsite(boolean website) {
		this.website = website;
	}

	public boolean isCustom() {
		return custom;
	}

	public void setCustom(boolean custom) {
		this.custom = custom;
	}

	public int getUserMax() {
		return userMax;
	}

	public void setUserMax(int userMax) {
		this.userMax = userMax;
	}

	public int getUserCount() {
		return userCount;
	}

	public void setUserCount(int userCount) {
		this.userCount = userCount;
	}

	public int getNewProMax() {
		return newProMax;
	}

	public void setNewProMax(int newProMax) {
		this.newProMax = newProMax;
	}

	public int getNewProCount() {
		return newProCount;
	}

	public void setNewProCount(int newProCount) {
		this.newProCount = newProCount;
	}

	public int getNewProRejectCount() {
		return newProRejectCount;
	}

	public void setNewProRejectCount(int newProRejectCount) {
		this.newProRejectCount = newProRejectCount;
	}

	public int getProductMax() {
		return productMax;
	}

	public void setProductMax(int productMax) {
		this.productMax = productMax;
	}

	public int getProductCount() {
		return productCount;
	}

	public void setProductCount(int productCount) {
		this.productCount = productCount;
	}

	public int getProductRejectCount() {
		return productRejectCount;
	}

	public void setProductRejectCount(int productRejectCount) {
		this.productRejectCount = productRejectCount;
	}

	public int getProductDelCount() {
		return productDelCount;
	}

	public void setProductDelCount(int productDelCount) {
		this.productDelCount = productDelCount;
	}
	
	public int getProductListStyle() {
		return productListStyle;
	}

	public void setProductListStyle(int productListStyle) {
		this.productListStyle = productListStyle;
	}
	
	public int getOptimizeProMax() {
		return optimizeProMax;
	}

	public void setOptimizeProMax(int optimizeProMax) {
		this.optimizeProMax = optimizeProMax;
	}

	public int getOptimizeProCount() {
		return optimizeProCount;
	}

	public void setOptimizeProCount(int optimizeProCount) {
		this.optimizeProCount = optimizeProCount;
	}
	
	public int getFeatureProMax() {
		return featureProMax;
	}

	public void setFeatureProMax(int featureProMax) {
		this.featureProMax = featureProMax;
	}

	@Deprecated
	public int getFeatureProCount() {
		return featureProCount;
	}
	
	public void setFeatureProCount(int featureProCount) {
		this.featureProCount = featureProCount;
	}

	public int getTradeMax() {
		return tradeMax;
	}

	public void setTradeMax(int tradeMax) {
		this.tradeMax = tradeMax;
	}

	public int getTradeCount() {
		return tradeCount;
	}

	public void setTradeCount(int tradeCount) {
		this.tradeCount = tradeCount;
	}
	
	public int getTradeRejectCount() {
		return tradeRejectCount;
	}

	public void setTradeRejectCount(int tradeRejectCount) {
		this.tradeRejectCount = tradeRejectCount;
	}

	public int getTradeDelCount() {
		return tradeDelCount;
	}

	public void setTradeDelCount(int tradeDelCount) {
		this.tradeDelCount = tradeDelCount;
	}
	
	public int getTradeListStyle() {
		return tradeListStyle;
	}

	public void setTradeListStyle(int tradeListStyle) {
		this.tradeListStyle = tradeListStyle;
	}
	
	public int getMenuMax() {
		return menuMax;
	}

	public void setMenuMax(int menuMax) {
		this.menuMax = menuMax;
	}

	public int getMenuItemMax() {
		return menuItemMax;
	}

	public void setMenuItemMax(int menuItemMax) {
		this.menuItemMax = menuItemMax;
	}

	public int getMenuCount() {
		return menuCount;
	}

	public void setMenuCount(int menuCount) {
		this.menuCount = menuCount;
	}

	public int getImgMax() {
		return imgMax;
	}

	public void setImgMax(int imgMax) {
		this.imgMax = imgMax;
	}

	public int getImgCount() {
		return imgCount;
	}

	public void setImgCount(int imgCount) {
		this.imgCount = imgCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getInquiryDelCount() {
		return inquiryDelCount;
	}

	public void setInquiryDelCount(int inquiryDelCount) {
		this.inquiryDelCount = inquiryDelCount;
	}

	public int getInquiryReceive() {
		return inquiryReceive;
	}

	public void setInquiryReceive(int inquiryReceive) {
		this.inquiryReceive = inquiryReceive;
	}

	public int getGoldIndex() {
		return goldIndex;
	}

	public void setGoldIndex(int goldIndex) {
		this.goldIndex = goldIndex;
	}

	public String getGoldIndexLastTime() {
		return goldIndexLastTime;
	}

	public void setGoldIndexLastTime(String goldIndexLastTime) {
		this.goldIndexLastTime = goldIndexLastTime;
	}

	public int getFieldScore() {
		return fieldScore;
	}

	public void setFieldScore(int fieldScore) {
		this.fieldScore = fieldScore;
	}
	
	/**
	 * Not the same property as the boolean website (isWebsite and setWebsite); the two names
	 * differ only in the case of the S.
	 */
	public WebSite getWebSite() {
		return webSite;
	}

	public void setWebSite(WebSite webSite) {
		this.webSite = webSite;
	}

	public String getStatSite() {
		return statSite;
	}

	public void setStatSite(String statSite) {
		this.statSite = statSite;
	}
	
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getNewProMenuName() {
		return newProMenuName;
	}

	public void setNewProMenuName(String newProMenuName) {
		this.newProMenuName = newProMenuName;
	}

	public String getBusinessTypes2() {
		return businessTypes2;
	}

	public void setBusinessTypes2(String businessTypes2) {
		this.businessTypes2 = businessTypes2;
	}

	public boolean isReceiveRecommend() {
		return receiveRecommend;
	}

	public void setReceiveRecommend(boolean receiveRecommend) {
		this.receiveRecommend = receiveRecommend;
	}

	public String getMainKeywords() {
		return mainKeywords;
	}

	public void setMainKeywords(String mainKeywords) {
		this.mainKeywords = mainKeywords;
	}
	
	public int getVideoCount() {
		return videoCount;
	}

	public void setVideoCount(int videoCount) {
		this.videoCount = videoCount;
	}

	public int getVideoMax() {
		return videoMax;
	}

	public void setVideoMax(int videoMax) {
		this.videoMax = videoMax;
	}

	public int getVideoId() {
		return videoId;
	}

	public void setVideoId(int videoId) {
		this.videoId = videoId;
	}

	public Video getVideo() {
		return video;
	}

	public void setVideo(Video video) {
		this.video = video;
	}

	public String getGoogleSitemapVerify() {
		return googleSitemapVerify;
	}

	public void setGoogleSitemapVerify(String googleSitemapVerify) {
		this.googleSitemapVerify = googleSitemapVerify;
	}

	public String getMsnCode() {
		return msnCode;
	}

	public void setMsnCode(String msnCode) {
		this.msnCode = msnCode;
	}

	public String getSeoDescription() {
		return seoDescription;
	}

	public void setSeoDescription(String seoDescription) {
		this.seoDescription = seoDescription;
	}

	/**
	 * Returns the stored list itself, or null before it is set. Changes made through the returned
	 * list show up in this object, and nothing links this list to the single certifie field.
	 */
	public List<Certifie> getCertifieList() {
		return certifieList;
	}

	public void setCertifieList(List<Certifie> certifieList) {
		this.certifieList = certifieList;
	}

	public String getGoogleLocal() {
		return googleLocal;
	}

	public void setGoogleLocal(String googleLocal) {
		this.googleLocal = googleLocal;
	}
	 
	public String getCreateDate() {
		return createDate;
	}

	/**
	 * Changes state as well as reading it: when createDate is null or equals DEFAULE_DATE, the
	 * field itself is set to "" before it is returned. For example, with "1000-01-01" stored, this
	 * returns "", and getCreateDate then also returns "", so anything that later saves this object
	 * writes the empty string. Any other value is returned unchanged.
	 */
	public String getProcessCreateDate() {
		if (createDate == null || DEFAULE_DATE.equals(createDate)) {
			 createDate = "";
		 }
		return createDate;
	}
	
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	
	public int getStaffNum() {
		return staffNum;
	}
	
	public void setStaffNum(int staffNum) {
		this.staffNum = staffNum;
	}
	
	public int getStaffRDNum() {
		return staffRDNum;
	}

	public void setStaffRDNum(int staffRDNum) {
		this.staffRDNum = staffRDNum;
	}

	public int getEngineersNum() {
		return engineersNum;
	}
	
	public void setEngineersNum(int engineersNum) {
		this.engineersNum = engineersNum;
	}
	
	/**
	 * The field name is all upper case. Under the JavaBeans naming rule, a name whose first two
	 * letters are capitals keeps its case, so tools that go by the accessors see the property as
	 * "OEM".
	 */
	public boolean isOEM() {
		return OEM;
	}

	public void setOEM(boolean OEM) {
		this.OEM = OEM;
	}

	public int getExportRatio() {
		return exportRatio;
	}

	public void setExportRatio(int exportRatio) {
		this.exportRatio = exportRatio;
	}
	
	public int getAnnualSales() {
		return annualSales;
	}
	
	public void setAnnualSales(int annualSales) {
		this.annualSales = annualSales;
	}
	
	public String getPaymentTerms() {
		return paymentTerms;
	}

	public void setPaymentTerms(String paymentTerms) {
		this.paymentTerms = paymentTerms;
	}
    
        public String getAdvantage() {
		return advantage;
	}

	public void setAdvantage(String advantage) {
		this.advantage = advantage;
	}

	/**
	 * Like the other static map getters, this returns the live shared map, not a copy.
	 */
	public static Map<Integer, String> getStaffNumMap() {
		return staffNumMap;
	}

	public static Map<Integer, String> getStaffRDNumMap() {
		return staffRDNumMap;
	}

	/**
	 * Returns the same object as getStaffRDNumMap, because of the alias at the field declaration.
	 */
	public static Map<Integer, String> getEngineersNumMap() {
		return engineersNumMap;
	}

	public static Map<Integer, String> getExportRatioMap() {
		return exportRatioMap;
	}

	public static Map<Integer, String> getPaymentTermMap() {
		return paymentTermMap;
	}
	
	/**
	 * Keys 1 to 6. Keys 5 and 6 hold the Chinese labels set in the static block; keys 1 to 4 match
	 * getPaymentTermMap.
	 */
	public static Map<Integer, String> getPaymentTermCNMap() {
		return paymentTermCNMap;
	}

	public boolean isLimitIP() {
		return limitIP;
	}
	
	public void setLimitIP(boolean limitIP) {
		this.limitIP = limitIP;
	}

	public boolean isLimitContextMenu() {
		return limitContextMenu;
	}
	
	public void setLimitContextMenu(boolean limitContextMenu) {
		this.limitContextMenu = limitContextMenu;
	}

	public int getMemberType2() {
		return memberType2;
	}

	public void setMemberType2(int memberType2) {
		this.memberType2 = memberType2;
	}

	public String getComNameCN() {
		return comNameCN;
	}

	public void setComNameCN(String comNameCN) {
		this.comNameCN = comNameCN;
	}

	public boolean isLimitProduct() {
		return limitProduct;
	}

	public void setLimitProduct(boolean limitProduct) {
		this.limitProduct = limitProduct;
	}

	public String getShowroomCodePath() {
		return showroomCodePath;
	}

	public void setShowroomCodePath(String showroomCodePath) {
		this.showroomCodePath = showroomCodePath;
	}

	public boolean isQrCode() {
		return qrCode;
	}

	public void setQrCode(boolean qrCode) {
		this.qrCode = qrCode;
	}
	
	
	public String getLeaderEmail() {
		return leaderEmail;
	}
	
	public void setLeaderEmail(String leaderEmail) {
		this.leaderEmail = leaderEmail;
	}

	public String getNotActionAlertDate() {
		return notActionAlertDate;
	}
	
	public void setNotActionAlertDate(String notActionAlertDate) {
		this.notActionAlertDate = notActionAlertDate;
	}
	
	public String getLeaderMobile() {
		return leaderMobile;
	}
	
	public void setLeaderMobile(String leaderMobile) {
		this.leaderMobile = leaderMobile;
	}
	
	
	public Meta getMeta() {
		return meta;
	}

	public void setMeta(Meta meta) {
		this.meta = meta;
	}

	public String getBannerPath() {
		return bannerPath;
	}

	public void setBannerPath(String bannerPath) {
		this.bannerPath = bannerPath;
	}

	public String getNavColor() {
		return navColor;
	}

	public void setNavColor(String navColor) {
		this.navColor = navColor;
	}

	public String getNavTextColor() {
		return navTextColor;
	}

	public void setNavTextColor(String navTextColor) {
		this.navTextColor = navTextColor;
	}

	/**
	 * Returns the stored array reference itself, so writing into its slots changes this object's
	 * banner paths; the setter stores the caller's array the same way.
	 */
	public String[] getBannerPathsArray() {
		return bannerPathsArray;
	}

	public void setBannerPathsArray(String[] bannerPathsArray) {
		this.bannerPathsArray = bannerPathsArray;
	}

	public int getVs() {
		return vs;
	}

	public void setVs(int vs) {
		this.vs = vs;
	}

	public boolean isLimitIPForVS() {
		return limitIPForVS;
	}

	public void setLimitIPForVS(boolean limitIPForVS) {
		this.limitIPForVS = limitIPForVS;
	}

	/**
	 * A single Certifie kept separately from certifieList; setting one does not update the other.
	 */
	public Certifie getCertifie() {
		return certifie;
	}

	public void setCertifie(Certifie certifie) {
		this.certifie = certifie;
	}

	public boolean isBuyerDown() {
		return buyerDown;
	}

	public void setBuyerDown(boolean buyerDown) {
		this.buyerDown = buyerDown;
	}

	public int getSendInquiryDelCount() {
		return sendInquiryDelCount;
	}

	public void setSendInquiryDelCount(int sendInquiryDelCount) {
		this.sendInquiryDelCount = sendInquiryDelCount;
	}

	/**
	 * A plain counter, set and read only through these accessors and never derived from other
	 * fields here.
	 */
	public int getOfflineCount() {
		return offlineCount;
	}

	public void setOfflineCount(int offlineCount) {
		this.offlineCount = offlineCount;
	}

}
