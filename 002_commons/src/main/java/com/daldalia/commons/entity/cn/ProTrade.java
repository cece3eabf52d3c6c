/*
 * Holds the trade settings of one product, keyed by proId: stock, unit, price, delivery choice,
 * weight, invoice flag and minimum order quantity. Each accessor stores or returns its field as
 * given, with no check between stock and minOrderCount.
 */
package com.daldalia.commons.entity.cn;

import com.daldalia.commons.entity.Entity;

public class ProTrade extends Entity {
	private static final long serialVersionUID = -3954854425225575380L;
	
	private int proId;
	private int stock;				// 库存
	private int unitId;				// 单位
	/**
	 * unitId and unitStr are set separately, so nothing keeps the text in step with the id.
	 */
	private String unitStr;			// 单位
	private float price;			// 价格
	private int deliveryId;			// 快递模式
	private float weight;			// 重量
	/**
	 * Held as an int, so values other than 0 and 1 pass the setter.
	 */
	private int invoice;			// 发票  0=>没 1=>有
	private int minOrderCount;		// 起订量
	
	public int getProId() {
		return proId;
	}
	public void setProId(int proId) {
		this.proId = proId;
	}
	public int getStock() {
		return stock;
	}
	public void setStock(int stock) {
		this.stock = stock;
	}
	public int getUnitId() {
		return unitId;
	}
	public void setUnitId(int unitId) {
		this.unitId = unitId;
	}
	public String getUnitStr() {
		return unitStr;
	}
	public void setUnitStr(String unitStr) {
		this.unitStr = unitStr;
	}
	public void setDeliveryId(int deliveryId) {
		this.deliveryId = deliveryId;
	}
	public int getDeliveryId() {
		return deliveryId;
	}
	public void setPrice(float price) {
		this.price = price;
	}
	public float getPrice() {
		return price;
	}
	public void setWeight(float weight) {
		this.weight = weight;
	}
	public float getWeight() {
		return weight;
	}
	public int getInvoice() {
		return invoice;
	}
	public void setInvoice(int invoice) {
		this.invoice = invoice;
	}
	public int getMinOrderCount() {
		return minOrderCount;
	}
	public void setMinOrderCount(int minOrderCount) {
		this.minOrderCount = minOrderCount;
	}
}
