/*
 * Holds one record keyed by id and linked to an order by orderId, as a flat bean of strings and
 * int codes. Every setter stores its argument unchanged, and no method validates, formats or
 * relates one field to another.
 */
package com.daldalia.commons.entity.cn;

import com.daldalia.commons.entity.Entity;

public class Translation extends Entity {
	private static final long serialVersionUID = 1438126928030857777L;
	/**
	 * Both ids are plain ints that read 0 when never set, so an unset link cannot be told apart
	 * from a stored 0.
	 */
	private int id;
	private int orderId;
	/**
	 * Prices are kept as strings, so this class does no arithmetic or rounding and leaves any
	 * numeric format to callers.
	 */
	private String price;
	/**
	 * Separate from price; nothing here derives one from the other, so each must be set on its
	 * own.
	 */
	private String priceDe;
	private String transCom;
	private String transComWebsite;
	private String transNo;
	private String transAddress;
	private String transReceiver;
	private String transPhone;
	private String transMobile;
	private String transZipCode;
	private String sellerRemark;
	private String buyerRemark;
	/**
	 * Int codes such as this one and transType default to 0 when never set, and their accepted
	 * values are not checked here.
	 */
	private int transRequire;
	private String remark;
	private int transType;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTransCom() {
		return transCom;
	}

	public void setTransCom(String transCom) {
		this.transCom = transCom;
	}

	public String getTransComWebsite() {
		return transComWebsite;
	}

	public void setTransComWebsite(String transComWebsite) {
		this.transComWebsite = transComWebsite;
	}

	public String getTransNo() {
		return transNo;
	}

	public void setTransNo(String transNo) {
		this.transNo = transNo;
	}

	public String getTransAddress() {
		return transAddress;
	}

	public void setTransAddress(String transAddress) {
		this.transAddress = transAddress;
	}

	public String getTransReceiver() {
		return transReceiver;
	}

	public void setTransReceiver(String transReceiver) {
		this.transReceiver = transReceiver;
	}

	public String getTransPhone() {
		return transPhone;
	}

	public void setTransPhone(String transPhone) {
		this.transPhone = transPhone;
	}

	public String getTransMobile() {
		return transMobile;
	}

	public void setTransMobile(String transMobile) {
		this.transMobile = transMobile;
	}

	public String getTransZipCode() {
		return transZipCode;
	}

	public void setTransZipCode(String transZipCode) {
		this.transZipCode = transZipCode;
	}

	public String getSellerRemark() {
		return sellerRemark;
	}

	public void setSellerRemark(String sellerRemark) {
		this.sellerRemark = sellerRemark;
	}

	public String getBuyerRemark() {
		return buyerRemark;
	}

	public void setBuyerRemark(String buyerRemark) {
		this.buyerRemark = buyerRemark;
	}

	public int getTransRequire() {
		return transRequire;
	}

	public void setTransRequire(int transRequire) {
		this.transRequire = transRequire;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getTransType() {
		return transType;
	}

	public void setTransType(int transType) {
		this.transType = transType;
	}

	public String getPriceDe() {
		return priceDe;
	}

	public void setPriceDe(String priceDe) {
		this.priceDe = priceDe;
	}
}
