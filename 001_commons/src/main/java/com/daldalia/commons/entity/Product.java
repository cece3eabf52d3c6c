/*
 * Holds one product listing's stored fields, such as ids, name, brief, prices, order and delivery
 * terms, audit data and timestamps, along with linked company, user, video, meta, group and tag
 * objects, and turns some of those raw fields into display text. The fields are plain and mutable:
 * every setter stores its argument unchanged and nothing is checked on the way in, so each derived
 * method copes with null, blank or zero values itself. getReal3D checks expiry3D against today's
 * date from DateUtil. getPrice, getMinOrder, showPayment and showTransportation build strings only
 * from the price, order, payment and transport fields, and filterBrief shortens the brief through
 * StringUtil.
 */
package com.daldalia.commons.entity;

import com.daldalia.commons.util.DateUtil;
import com.daldalia.commons.util.StringUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Product extends Entity{
	private static final long serialVersionUID = 1643157170676956843L;
	private int proId;
	private int comId;
	private int userId;
	private int catId;
	private String proName;
	private String brief;
	private int groupId;
	private int imgId;
	private String imgPath;
	private int videoId;
	private String model;
	private String origin;
	private String keywords;
	private int keynum;
	private int featureOrder;
	private int featureGroupId;
	private int listOrder;
	private int groupOrder;
	private int viewCount;
	private int likeCount;
	private String createTime;
	private String modifyTime;
	private String updateTime;
	private int state;
	private int adminId;
	private String auditRemark;
	private String auditTime;
	private int fieldScore;
	private String packing;
	private String productivity;
	/**
	 * Read by getPrice, which leaves the term out when it is blank or equals "Other" in any case.
	 */
	private String priceTerm;
	/**
	 * Either price may be zero, or below zero, to mean unset; getPrice shows only positive values
	 * and puts the smaller one first.
	 */
	private float price1;
	private float price2;
	/**
	 * getPrice shows nothing at all while this is empty; a value of "other" in any case still
	 * allows output but is shown as no unit.
	 */
	private String priceUnit;	
	/**
	 * Kept as text, not a number, and joined as-is with minOrderUnit by getMinOrder.
	 */
	private String minOrderNum;
	private String minOrderUnit;
	private String transportation;
	private String deliveryDate;
	/**
	 * A list of entries split on ';' or ','; showPayment reads it, and showTransportation reads
	 * transportation the same way.
	 */
	private String paymentType;
	private int groupIdBak = 0;//群组编号备份
	private boolean showNewIco;
	private boolean product3D;
	
	private String filePath;
	private String imgPaths;
	private String description;
	private String descriptionHighlight;//用于搜索时候高亮
	private String tags;
	/**
	 * Compared as a string with today's date in getReal3D; null means the 3D flag never runs out.
	 */
	private String expiry3D;
	private Company company;
	private Video video;
	private User user;
	private Meta meta;
	private List<Group> groupList;
	private List<SpecialGroup> specialGroupList;
	private List<Tag> tagList;
	private String  lucenePrice;//for lucene search
	private String  luceneMinOrder;//for lucene search
	
	/**
	 * True only when product3D is set and expiry3D is null or not before today. compareTo orders
	 * the strings character by character, so it matches date order only when expiry3D has the same
	 * fixed layout as DateUtil.getDate(); a value equal to today still counts.
	 */
	public boolean getReal3D(){
		return product3D && (expiry3D==null || expiry3D.compareTo(new DateUtil().getDate())>=0);
	}
	
	/**
	 * Uses the default limits of 200 characters and 5 rows.
	 */
	public String filterBrief(){
		return filterBrief(this.brief, 200, 5);
	}
	
	/**
	 * Formats the text with formatText2 first, then caps it at maxLength with a "..." suffix, and
	 * only then limits it to row segments separated by "<br/>". Because the length cap runs first,
	 * the row limit works on text that has already been shortened.
	 */
	public static String filterBrief(String brief, int maxLength, int row){
		String text = StringUtil.formatText2(brief);
		text = StringUtil.substring(text, maxLength, "...");
		return StringUtil.substring(text, "<br/>", row, "...");
	}
	
	/**
	 * Returns "" unless at least one price is positive and priceUnit is non-empty. For example,
	 * price1=5, price2=2, priceTerm "FOB" and priceUnit "Piece" give "FOB 2.0~5.0 Piece", since
	 * float concatenation prints "2.0".
	 */
	public String getPrice(){
		String result = "";
		if((price1 > 0 || price2 > 0) && StringUtil.isNotEmpty(priceUnit)){
			String unit = "";
			String term = "";
			if(StringUtil.isNotBlank(priceTerm) && !priceTerm.equalsIgnoreCase("Other")){
				term = priceTerm;
			}
			if(!priceUnit.equalsIgnoreCase("other")){
				unit = priceUnit;
			}

			// When both prices are positive they form a range, unless they are equal. Equal prices
			// print as a single value without the term, e.g. "5.0 Piece".
			if(price1 > 0 && price2 > 0){
				if(price1 == price2){
					result = price1 + " " + unit;
				}else{
					if(price1 > price2){
						result = term + " " + price2 + "~" + price1 + " " + unit ;
					}else{
						result = term + " " + price1 + "~" + price2 + " " +unit;
					}
				}				
			}else{
				// At most one of these two branches runs here, because the both-positive case was
				// handled above.
				if(price1 > 0){
					result = term + " " + price1 + " " + unit;
				}
				if(price2 > 0){
					result = term + " " + price2 + " " + unit;
				}
			}
		}
		return result;
	}

	public String getMinOrder(){
		return getMinOrder(true);
	}
	
	/**
	 * Returns "" unless both number and unit are non-empty. With "100" and "Pieces", isAll=true
	 * gives "Min. Order: 100 Pieces" and false gives "100 Pieces".
	 */
	public String getMinOrder(boolean isAll){	
		String result = "";
		if(StringUtil.isNotEmpty(minOrderNum) && StringUtil.isNotEmpty(minOrderUnit)){
			result += isAll?"Min. Order: ":"";
			result += minOrderNum+" "+minOrderUnit;
		}
		return result;
	}	
	
	/**
	 * Blank input, including null, is returned unchanged. Otherwise ';' is treated like ',', and
	 * the entries are trimmed and put into a HashSet, which drops duplicates. Output order follows
	 * the set's iteration, not the input order. For example, "T/T; WU,T/T" yields "T/T" and
	 * "Western Union" joined by ", " in hash order.
	 */
	public String showPayment(){
		if(StringUtil.isBlank(paymentType))
			return paymentType;
		String payments = paymentType.replace(";", ",");
		String[] pays = StringUtil.split(payments, ',');
		Set<String> set = new HashSet<String>();
		for(int i=0;i<pays.length;i++)
			set.add(StringUtil.trim(pays[i]));
		StringBuilder sb = new StringBuilder();
		for(String pay : set){
			if(sb.length()>0)
				sb.append(", ");
			// Only the code "WU", in any case, is expanded; every other entry is printed as
			// stored.
			if(pay.equalsIgnoreCase("WU")){
				sb.append("Western Union");
			}else{
				sb.append(pay);
			}
		}
		return sb.toString();		
	}
	
	/**
	 * Same splitting, trimming and removal of duplicates as showPayment, but no entry is renamed,
	 * and the order comes from the HashSet.
	 */
	public String showTransportation(){
		if(StringUtil.isBlank(transportation))
			return transportation;
		String transports = transportation.replace(";", ",");
		String[] modes = StringUtil.split(transports, ',');
		Set<String> set = new HashSet<String>();
		for(int i=0;i<modes.length;i++)
			set.add(StringUtil.trim(modes[i]));
		StringBuilder sb = new StringBuilder();
		for(String mode : set){
			if(sb.length()>0)
				sb.append(", ");
			sb.append(mode);
		}
		return sb.toString();	
	}
	
	public void setTransportation(String transportation) {
		this.transportation = transportation;
	}

	public List<Group> getGroupList() {
		return groupList;
	}

	public void setGroupList(List<Group> groupList) {
		this.groupList = groupList;
	}

	public int getFieldScore() {
		return fieldScore;
	}

	public void setFieldScore(int fieldScore) {
		this.fieldScore = fieldScore;
	}
	
	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public int getCatId() {
		return catId;
	}

	public void setCatId(int catId) {
		this.catId = catId;
	}

	public int getComId() {
		return comId;
	}

	public void setComId(int comId) {
		this.comId = comId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getFeatureOrder() {
		return featureOrder;
	}

	public void setFeatureOrder(int featureOrder) {
		this.featureOrder = featureOrder;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public int getGroupOrder() {
		return groupOrder;
	}

	public void setGroupOrder(int groupOrder) {
		this.groupOrder = groupOrder;
	}

	public int getImgId() {
		return imgId;
	}

	public void setImgId(int imgId) {
		this.imgId = imgId;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public int getKeynum() {
		return keynum;
	}

	public void setKeynum(int keynum) {
		this.keynum = keynum;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public int getListOrder() {
		return listOrder;
	}

	public void setListOrder(int listOrder) {
		this.listOrder = listOrder;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public int getProId() {
		return proId;
	}

	public void setProId(int proId) {
		this.proId = proId;
	}

	public String getProName() {
		return proName;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getViewCount() {
		return viewCount;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}
	
	public List<SpecialGroup> getSpecialGroupList() {
		return specialGroupList;
	}

	public void setSpecialGroupList(List<SpecialGroup> specialGroupList) {
		this.specialGroupList = specialGroupList;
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

	public String getPacking() {
		return packing;
	}

	public void setPacking(String packing) {
		this.packing = packing;
	}

	public String getProductivity() {
		return productivity;
	}

	public void setProductivity(String productivity) {
		this.productivity = productivity;
	}

	public String getPriceUnit() {
		return priceUnit;
	}
	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}
	public String getMinOrderNum() {
		return minOrderNum;
	}
	public void setMinOrderNum(String minOrderNum) {
		this.minOrderNum = minOrderNum;
	}
	public String getMinOrderUnit() {
		return minOrderUnit;
	}
	public void setMinOrderUnit(String minOrderUnit) {
		this.minOrderUnit = minOrderUnit;
	}
	public String getTransportation() {
		return transportation;
	}
	public String getDeliveryDate() {
		return deliveryDate;
	}

	public void setDeliveryDate(String deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getImgPaths() {
		return imgPaths;
	}

	public void setImgPaths(String imgPaths) {
		this.imgPaths = imgPaths;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Company getCompany() {
		return company;
	}

	public void setCompany(Company company) {
		this.company = company;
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
	
	public int getFeatureGroupId() {
		return featureGroupId;
	}

	public void setFeatureGroupId(int featureGroupId) {
		this.featureGroupId = featureGroupId;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public List<Tag> getTagList() {
		return tagList;
	}

	public void setTagList(List<Tag> tagList) {
		this.tagList = tagList;
	}

	public float getPrice1() {
		return price1;
	}

	public void setPrice1(float price1) {
		this.price1 = price1;
	}

	public float getPrice2() {
		return price2;
	}

	public void setPrice2(float price2) {
		this.price2 = price2;
	}

	public int getGroupIdBak() {
		return groupIdBak;
	}

	public void setGroupIdBak(int groupIdBak) {
		this.groupIdBak = groupIdBak;
	}

	public boolean isShowNewIco() {
		return showNewIco;
	}

	public void setShowNewIco(boolean showNewIco) {
		this.showNewIco = showNewIco;
	}

	public boolean isProduct3D() {
		return product3D;
	}

	public void setProduct3D(boolean product3D) {
		this.product3D = product3D;
	}

	public String getPriceTerm() {
		return priceTerm;
	}

	public void setPriceTerm(String priceTerm) {
		this.priceTerm = priceTerm;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public String getLucenePrice() {
		return lucenePrice;
	}

	public void setLucenePrice(String lucenePrice) {
		this.lucenePrice = lucenePrice;
	}

	public String getLuceneMinOrder() {
		return luceneMinOrder;
	}

	public void setLuceneMinOrder(String luceneMinOrder) {
		this.luceneMinOrder = luceneMinOrder;
	}

	public String getDescriptionHighlight() {
		return descriptionHighlight;
	}

	public void setDescriptionHighlight(String descriptionHighlight) {
		this.descriptionHighlight = descriptionHighlight;
	}

	public String getExpiry3D() {
		return expiry3D;
	}

	/**
	 * expiry3D is what getReal3D compares with today's date.
	 */
	public void setExpiry3D(String expiry3d) {
		expiry3D = expiry3d;
	}

	public Meta getMeta() {
		return meta;
	}

	public void setMeta(Meta meta) {
		this.meta = meta;
	}
}
