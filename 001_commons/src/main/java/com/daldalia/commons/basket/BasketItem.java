package com.daldalia.commons.basket;

import com.daldalia.commons.entity.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One company in the inquiry basket, with the products and trades chosen from it.
 * The lists are empty until filled.
 */
public class BasketItem extends Entity {

	/**
	 * Java serialization checks this id when reading an item back, so changing it makes items
	 * serialized before the change unreadable.
	 */
	private static final long serialVersionUID = 7389783515665153273L;

	// company id
	private int comId;

	// company type: 1 supplier, 2 buyer, 3 both
	private int comType;

	// member type: 1 free, 2 gold
	private int memberType;

	// company's admin user
	private int userId;

	// who receives inquiries (CompanyExtra.inquiryReceive)
	private int inquiryReceive;

	// company name
	private String comName;

	// member id
	private String memberId;

	// categories, a comma list of ids
	private String catIds;

	// company keywords
	private String keywords;

	// country code
	private String country;

	// province
	private String province;

	// city
	private String city;

	// admin user's contact name
	private String contact;

	// admin user's email
	private String email;

	// admin user's mobile
	private String mobile;

	// admin user accepts SMS
	private boolean sms;

	// admin user is enabled
	private boolean enable;

	// admin user's email is confirmed
	private boolean emailConfirmed;

	// chosen products
	private List<BasketItem.Product> productList = new ArrayList<BasketItem.Product>();

	// chosen trades
	private List<BasketItem.Trade> tradeList = new ArrayList<BasketItem.Trade>();

	/**
	 * Every field starts at 0, false or null, and both lists start empty, until set.
	 */
	public int getComId() {
		return comId;
	}

	public void setComId(int comId) {
		this.comId = comId;
	}

	public int getComType() {
		return comType;
	}

	public void setComType(int comType) {
		this.comType = comType;
	}

	public int getMemberType() {
		return memberType;
	}

	public void setMemberType(int memberType) {
		this.memberType = memberType;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getInquiryReceive() {
		return inquiryReceive;
	}

	public void setInquiryReceive(int inquiryReceive) {
		this.inquiryReceive = inquiryReceive;
	}

	public String getComName() {
		return comName;
	}

	public void setComName(String comName) {
		this.comName = comName;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getCatIds() {
		return catIds;
	}

	public void setCatIds(String catIds) {
		this.catIds = catIds;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public boolean isSms() {
		return sms;
	}

	public void setSms(boolean sms) {
		this.sms = sms;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public boolean isEmailConfirmed() {
		return emailConfirmed;
	}

	public void setEmailConfirmed(boolean emailConfirmed) {
		this.emailConfirmed = emailConfirmed;
	}

	/**
	 * This returns the live list, so products added to it belong to this item without calling
	 * setProductList.
	 */
	public List<BasketItem.Product> getProductList() {
		return productList;
	}

	/**
	 * A null passed here replaces the empty default, and getProductList then returns null.
	 */
	public void setProductList(List<BasketItem.Product> productList) {
		this.productList = productList;
	}

	/**
	 * Like getProductList, this returns the live list, so trades added to it change this item
	 * directly.
	 */
	public List<BasketItem.Trade> getTradeList() {
		return tradeList;
	}

	/**
	 * A null passed here replaces the empty default, and getTradeList then returns null.
	 */
	public void setTradeList(List<BasketItem.Trade> tradeList) {
		this.tradeList = tradeList;
	}

	/**
	 * A product in the basket.
	 */
	public static class Product extends Entity {

		/**
		 * Product has its own serialization id, separate from the enclosing item's, and changing
		 * it breaks reading products serialized earlier.
		 */
		private static final long serialVersionUID = -3352859346772318012L;

		// product id
		private int proId;

		// owning company
		private int comId;

		// category id
		private int catId;

		// owning user
		private int userId;

		// image path or URL
		private String imgPath;

		// URL of the 240 px image
		private String imgPath240;

		// product name
		private String proName;

		// model
		private String model;

		// keywords
		private String keywords;

		// contact of the owning user
		private String contact;

		// email of the owning user
		private String email;

		// mobile of the owning user
		private String mobile;

		// detail page URL
		private String proUrl;

		// owning user accepts SMS
		private boolean sms;

		// owning user is enabled
		private boolean enable;

		/**
		 * proId is 0 until set. comId here is held apart from the enclosing item's comId and is
		 * never checked against it.
		 */
		public int getProId() {
			return proId;
		}

		public void setProId(int proId) {
			this.proId = proId;
		}

		public int getComId() {
			return comId;
		}

		public void setComId(int comId) {
			this.comId = comId;
		}

		public int getCatId() {
			return catId;
		}

		public void setCatId(int catId) {
			this.catId = catId;
		}

		public int getUserId() {
			return userId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public String getImgPath() {
			return imgPath;
		}

		public void setImgPath(String imgPath) {
			this.imgPath = imgPath;
		}

		/**
		 * imgPath240 is set on its own; nothing here derives it from imgPath.
		 */
		public String getImgPath240() {
			return imgPath240;
		}

		public void setImgPath240(String imgPath240) {
			this.imgPath240 = imgPath240;
		}

		public String getProName() {
			return proName;
		}

		public void setProName(String proName) {
			this.proName = proName;
		}

		public String getModel() {
			return model;
		}

		public void setModel(String model) {
			this.model = model;
		}

		public String getKeywords() {
			return keywords;
		}

		public void setKeywords(String keywords) {
			this.keywords = keywords;
		}

		public String getContact() {
			return contact;
		}

		public void setContact(String contact) {
			this.contact = contact;
		}

		public String getEmail() {
			return email;
		}

		public void setEmail(String email) {
			this.email = email;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public String getProUrl() {
			return proUrl;
		}

		public void setProUrl(String proUrl) {
			this.proUrl = proUrl;
		}

		/**
		 * These flags describe the owning user and are stored apart from the admin user's flags on
		 * the enclosing item.
		 */
		public boolean isSms() {
			return sms;
		}

		public void setSms(boolean sms) {
			this.sms = sms;
		}

		public boolean isEnable() {
			return enable;
		}

		public void setEnable(boolean enable) {
			this.enable = enable;
		}
	}

	/**
	 * A trade lead in the basket.
	 */
	public static class Trade extends Entity {

		/**
		 * Trade likewise keeps its own serialization id, and changing it breaks reading trades
		 * serialized earlier.
		 */
		private static final long serialVersionUID = 8527725190355375568L;

		// trade id
		private int tradeId;

		// owning company
		private int comId;

		// trade type
		private int tradeType;

		// category id
		private int catId;

		// owning user
		private int userId;

		// image path or URL
		private String imgPath;

		// trade name
		private String tradeName;

		// keywords
		private String keywords;

		// contact of the owning user
		private String contact;

		// email of the owning user
		private String email;

		// mobile of the owning user
		private String mobile;

		// detail page URL
		private String proUrl;

		// owning user accepts SMS
		private boolean sms;

		// owning user is enabled
		private boolean enable;

		/**
		 * tradeId is 0 until set.
		 */
		public int getTradeId() {
			return tradeId;
		}

		public void setTradeId(int tradeId) {
			this.tradeId = tradeId;
		}

		public int getComId() {
			return comId;
		}

		public void setComId(int comId) {
			this.comId = comId;
		}

		public int getTradeType() {
			return tradeType;
		}

		public void setTradeType(int tradeType) {
			this.tradeType = tradeType;
		}

		public int getCatId() {
			return catId;
		}

		public void setCatId(int catId) {
			this.catId = catId;
		}

		public int getUserId() {
			return userId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public String getImgPath() {
			return imgPath;
		}

		public void setImgPath(String imgPath) {
			this.imgPath = imgPath;
		}

		public String getTradeName() {
			return tradeName;
		}

		public void setTradeName(String tradeName) {
			this.tradeName = tradeName;
		}

		public String getKeywords() {
			return keywords;
		}

		public void setKeywords(String keywords) {
			this.keywords = keywords;
		}

		public String getContact() {
			return contact;
		}

		public void setContact(String contact) {
			this.contact = contact;
		}

		public String getEmail() {
			return email;
		}

		public void setEmail(String email) {
			this.email = email;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		/**
		 * The trade's detail URL is held in proUrl, the same property name that Product uses.
		 */
		public String getProUrl() {
			return proUrl;
		}

		public void setProUrl(String proUrl) {
			this.proUrl = proUrl;
		}

		/**
		 * As in Product, these flags belong to the owning user, not the company's admin user.
		 */
		public boolean isSms() {
			return sms;
		}

		public void setSms(boolean sms) {
			this.sms = sms;
		}

		public boolean isEnable() {
			return enable;
		}

		public void setEnable(boolean enable) {
			this.enable = enable;
		}
	}
}
