/*
 * Holds one company's record as a mutable bean: registration and identity data, display and site
 * settings, member-level limits paired with usage counters, and timestamps kept as strings. Every
 * accessor except getFormatDescription stores or returns its field as given, with no validation,
 * conversion or cross-field check, so rules such as a counter staying within its limit are kept by
 * the callers. getFormatDescription is the one derived value: it builds a shortened display text
 * from description through StringUtil and leaves the field untouched. A new instance starts with
 * 0, false or null in every field until the setters fill it.
 */
package com.daldalia.commons.entity.cn;

import com.daldalia.commons.entity.Entity;
import com.daldalia.commons.util.StringUtil;

/**
 * 公司实体
 */
public class Company extends Entity {
	/**
	 * Version id that Java serialization checks when it reads an object back; changing it makes
	 * data written under the old value fail to load.
	 */
	private static final long serialVersionUID = -7617089091060585702L;
	/**
	 * Stays 0 on a new instance until setComId runs; the class treats 0 like any other id.
	 */
	private int comId;				// 公司id ; 
	private int regMode;			// 注册方式; 
	private String memberId;		// 唯一会员id; 
	private int memberType;			// 会员类型;
	private String comName;			// 公司名称;
	/**
	 * Kept as one raw string that this class never splits or parses.
	 */
	private String catIds;			// 经营类目;
	private String description;		// 公司描述;
	private String keywords;		// 主营产品关键词;
	private int domId;				// 国家域名ID;
	private String businessTypes;	// 业务类型;
	private String qualityCerts;	// 品质认证
	private int videoId;			// 视频展示ID;
	/**
	 * Held as a single joined string; readers split on the comma themselves, and the setter
	 * accepts paths that contain commas without escaping them.
	 */
	private String faceImgPaths;	// 场景照片（门脸，办公，仓库，展示厅），用,分隔;
	private String logoImgPath;		// LOGO图片路径;
	/**
	 * Callers split this on the pipe; with String.split the pipe must be escaped, because split
	 * takes a regular expression and a bare pipe splits between every character.
	 */
	private String websites;		// 诚信认证网站,用|分隔;
	/**
	 * Any int is accepted; the class defines no constants for the review states, so the meaning of
	 * each value lives with the code that sets it.
	 */
	private int state;				// 公司审核状态;
	/**
	 * These three times are plain strings with no format imposed here, and setting one never
	 * updates another, so a change does not refresh modifyTime or updateTime by itself.
	 */
	private String createTime;		// 注册时间
	private String modifyTime;		// 修改时间
	private String updateTime;		// 更新到es的时间
	private String comNameEN;
	private String alipayId;		// 支付宝账号
	/**
	 * Stored as an int rather than a boolean, so its getter is getB2b2c and callers compare the
	 * number themselves.
	 */
	private int b2b2c;		// 是否是B2B2C用户
	
	private String statSite;				// 统计网站
	/**
	 * statSite and statScript have separate setters that never clear each other, so keeping at
	 * most one filled is the caller's job.
	 */
	private String statScript;				// 统计代码（统计网站、代码二者最多存一种）
	private String googleSitemapVerify;		// 网站地图验证
	
	private String newProPass;			// 新品注册密码
	private String newProMenuName;		// 新品导航栏显示名字
	/**
	 * Kept as a string that this class never compares with the current time; expiry is judged by
	 * whoever reads it.
	 */
	private String newProPassExpiry;	// 新品注册到期
	
	private String goldBeginDate;		// 金牌开始时间
	/**
	 * Begin and end dates are set independently, and nothing here checks that the begin date comes
	 * first.
	 */
	private String goldEndDate;			// 金牌结束时间
	
	/**
	 * Boolean fields use the is-prefixed getter form, which JavaBeans tools map to properties such
	 * as groupFold and profile.
	 */
	private boolean groupFold;			// 客户分组下自定义分组是否折叠
	private boolean profile;				// 是否有公司信息
	private boolean contract;			// 是否有合同样本
	private boolean custom;				// 是否有自定义模块
	private boolean receiveRecommend;	// 是否接收推荐和增值邮件
	
	// 会员等级限制区域
	private int userMax;			// 后台用户数
	/**
	 * From here on, each ...Max limit sits beside its usage counters; the setters store numbers as
	 * given, so a count above its max or below zero is not rejected here. The ten ...Max names are
	 * the same as the limit fields of MemberType.
	 */
	private int userCount;			// 后台用户使用数
	private int newProMax;			// 新品数
	private int newProCount;		// 新品已添加数，草稿，审核通过不删除
	private int newProRejectCount;	// 新品审核不通过数
	private int productMax;			// 产品数
	private int productCount;		// 产品审核通过数
	private int productRejectCount;	// 产品审核不通过数
	private int productDelCount;	// 产品删除数
	/**
	 * Both list-style fields are plain int selectors; no constants for them are defined in this
	 * class.
	 */
	private int productListStyle;	// 产品列表风格
	private int optimizeProMax;		// 首页推荐产品数
	/**
	 * Usage counter for optimizeProMax, with no note of its own; featureProCount below pairs with
	 * featureProMax the same way.
	 */
	private int optimizeProCount;	
	private int featureProMax;		// 焦点展示产品数
	private int featureProCount;	
	private int tradeMax;			// 商情数
	private int tradeCount;			// 商情审核通过数
	private int tradeRejectCount;	// 商情审核不通过数
	private int tradeDelCount;		// 删除商情数，用于记录历史商情数
	private int tradeListStyle;		// 商情列表风格
	private int menuGroupMax;		// 菜单组数
	/**
	 * menuGroupMax has this counter, but menuMax below has none in this class.
	 */
	private int menuGroupCount;
	private int menuMax;			// 菜单数
	private int imgMax;				// 图片数
	/**
	 * imgCount and videoCount track usage against imgMax and videoMax; commentCount below has no
	 * matching limit.
	 */
	private int imgCount;
	private int videoMax;			// 视频数
	private int videoCount;
	private int commentCount;		// 评论数
	
	/**
	 * Deleted inquiries are counted here with no matching limit field.
	 */
	private int inquiryDelCount;	// 删除询盘数
	/**
	 * Held as an int, not a boolean, so any number passes the setter.
	 */
	private int inquiryReceive;		// 是否可接收询盘
	private int goldIndex;			// 金牌会员指数
	/**
	 * Both coordinates share one string whose format this class never parses.
	 */
	private String googleLocal;		// 谷歌地图经纬度
	
	/**
	 * setGoldIndex does not touch this time; it changes only through setGoldIndexLastTime.
	 */
	private String goldIndexLastTime;	// 金牌指数最后修改时间
	
	private String deliveryRemark;		// 配送说明
	private boolean foodPact;		// 是否有食品销售许可证
	/**
	 * showQR and qrPath are set separately, so the flag can be true while qrPath is still null.
	 */
	private boolean showQR;
	
	private String qrPath;
	/**
	 * Derives a display excerpt in three steps without changing description: formatText2 first,
	 * then StringUtil.substring with the 150 and "..." arguments, then StringUtil.substring again
	 * with "<br/>", 3 and "..."; each step works on the previous step's output, so the later calls
	 * see the text as the earlier ones left it. Named like a getter with no setter, it appears to
	 * JavaBeans tools as a read-only property formatDescription.
	 */
	public String getFormatDescription() {
		String text = StringUtil.formatText2(description);
		text = StringUtil.substring(text, 150, "...", false);
		text = StringUtil.substring(text, "<br/>",3, "...");
		return text;
	}
	public int getComId() {
		return comId;
	}
	public void setComId(int comId) {
		this.comId = comId;
	}
	public int getRegMode() {
		return regMode;
	}
	public void setRegMode(int regMode) {
		this.regMode = regMode;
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
	public String getComName() {
		return comName;
	}
	public void setComName(String comName) {
		this.comName = comName;
	}
	public String getCatIds() {
		return catIds;
	}
	public void setCatIds(String catIds) {
		this.catIds = catIds;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getKeywords() {
		return keywords;
	}
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	public int getDomId() {
		return domId;
	}
	public void setDomId(int domId) {
		this.domId = domId;
	}
	public String getBusinessTypes() {
		return businessTypes;
	}
	public void setBusinessTypes(String businessTypes) {
		this.businessTypes = businessTypes;
	}
	public String getQualityCerts() {
		return qualityCerts;
	}
	public void setQualityCerts(String qualityCerts) {
		this.qualityCerts = qualityCerts;
	}
	public int getVideoId() {
		return videoId;
	}
	public void setVideoId(int videoId) {
		this.videoId = videoId;
	}
	public String getFaceImgPaths() {
		return faceImgPaths;
	}
	public void setFaceImgPaths(String faceImgPaths) {
		this.faceImgPaths = faceImgPaths;
	}
	public String getLogoImgPath() {
		return logoImgPath;
	}
	public void setLogoImgPath(String logoImgPath) {
		this.logoImgPath = logoImgPath;
	}
	public String getWebsites() {
		return websites;
	}
	public void setWebsites(String websites) {
		this.websites = websites;
	}
	public String getGoogleLocal() {
		return googleLocal;
	}
	public void setGoogleLocal(String googleLocal) {
		this.googleLocal = googleLocal;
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
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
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
	public String getNewProPass() {
		return newProPass;
	}
	public void setNewProPass(String newProPass) {
		this.newProPass = newProPass;
	}
	public String getNewProMenuName() {
		return newProMenuName;
	}
	public void setNewProMenuName(String newProMenuName) {
		this.newProMenuName = newProMenuName;
	}
	public String getNewProPassExpiry() {
		return newProPassExpiry;
	}
	public void setNewProPassExpiry(String newProPassExpiry) {
		this.newProPassExpiry = newProPassExpiry;
	}
	public String getGoldBeginDate() {
		return goldBeginDate;
	}
	public void setGoldBeginDate(String goldBeginDate) {
		this.goldBeginDate = goldBeginDate;
	}
	public String getGoldEndDate() {
		return goldEndDate;
	}
	public void setGoldEndDate(String goldEndDate) {
		this.goldEndDate = goldEndDate;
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
	public boolean isCustom() {
		return custom;
	}
	public void setCustom(boolean custom) {
		this.custom = custom;
	}
	public boolean isReceiveRecommend() {
		return receiveRecommend;
	}
	public void setReceiveRecommend(boolean receiveRecommend) {
		this.receiveRecommend = receiveRecommend;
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
	public int getMenuGroupMax() {
		return menuGroupMax;
	}
	public void setMenuGroupMax(int menuGroupMax) {
		this.menuGroupMax = menuGroupMax;
	}
	public int getMenuGroupCount() {
		return menuGroupCount;
	}
	public void setMenuGroupCount(int menuGroupCount) {
		this.menuGroupCount = menuGroupCount;
	}
	public int getMenuMax() {
		return menuMax;
	}
	public void setMenuMax(int menuMax) {
		this.menuMax = menuMax;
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
	public int getVideoMax() {
		return videoMax;
	}
	public void setVideoMax(int videoMax) {
		this.videoMax = videoMax;
	}
	public int getVideoCount() {
		return videoCount;
	}
	public void setVideoCount(int videoCount) {
		this.videoCount = videoCount;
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
	public String getLogoCertImg() {
		return logoCertImg;
	}
	public void setLogoCertImg(String logoCertImg) {
		this.logoCertImg = logoCertImg;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public String getComNameEN() {
		return comNameEN;
	}
	public void setComNameEN(String comNameEN) {
		this.comNameEN = comNameEN;
	}
	public int getB2b2c() {
		return b2b2c;
	}
	public void setB2b2c(int b2b2c) {
		this.b2b2c = b2b2c;
	}
	/**
	 * Declared below its accessors; field position in a Java class does not affect methods, so the
	 * getter and setter above work on it as usual.
	 */
	private String logoCertImg;
	public void setDeliveryRemark(String deliveryRemark) {
		this.deliveryRemark = deliveryRemark;
	}
	public String getDeliveryRemark() {
		return deliveryRemark;
	}
	public String getAlipayId() {
		return alipayId;
	}
	public void setAlipayId(String alipayId) {
		this.alipayId = alipayId;
	}
	public boolean isFoodPact() {
		return foodPact;
	}
	public void setFoodPact(boolean foodPact) {
		this.foodPact = foodPact;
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
}
