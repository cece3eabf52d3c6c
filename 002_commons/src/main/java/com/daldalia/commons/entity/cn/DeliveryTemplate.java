/*
 * Holds one company's delivery pricing template: a base weight and price, an increment weight and
 * price, a large-item weight and price, the provinces it covers, and a parent link. The class only
 * stores these values; no cost is computed here, and setters accept any number, including negative
 * ones.
 */
package com.daldalia.commons.entity.cn;

import com.daldalia.commons.entity.Entity;

public class DeliveryTemplate extends Entity {
	private static final long serialVersionUID = 2748310645047768417L;
	
	private int id;
	private int comId;				// 公司ID
	private String tempName;		// 模板名称
	/**
	 * Weights and prices are float, so decimal amounts such as 0.1 are stored only approximately.
	 */
	private float baseKg;			// 基础kg	
	private float basePrice;		// 基础价格	
	private float incKg;			// 增加kg
	private float incPrice;			// 增加价格
	private float bigKg;			// 大对象
	private float bigPrice;	
	/**
	 * Null and empty are both possible here; the class itself never splits or tests the list.
	 */
	private String provinces;		// 省份，逗号分隔，空则表示全部
	/**
	 * Any int is stored; nothing here checks that it names an existing template.
	 */
	private int parentId;			// 父id
	private String remark;			// 备注
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getComId() {
		return comId;
	}
	public void setComId(int comId) {
		this.comId = comId;
	}
	public String getTempName() {
		return tempName;
	}
	public void setTempName(String tempName) {
		this.tempName = tempName;
	}
	public float getBaseKg() {
		return baseKg;
	}
	public void setBaseKg(float baseKg) {
		this.baseKg = baseKg;
	}
	public float getBasePrice() {
		return basePrice;
	}
	public void setBasePrice(float basePrice) {
		this.basePrice = basePrice;
	}
	public float getIncKg() {
		return incKg;
	}
	public void setIncKg(float incKg) {
		this.incKg = incKg;
	}
	public float getIncPrice() {
		return incPrice;
	}
	public void setIncPrice(float incPrice) {
		this.incPrice = incPrice;
	}
	public String getProvinces() {
		return provinces;
	}
	public void setProvinces(String provinces) {
		this.provinces = provinces;
	}
	public int getParentId() {
		return parentId;
	}
	public void setParentId(int parentId) {
		this.parentId = parentId;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setBigKg(float bigKg) {
		this.bigKg = bigKg;
	}
	public float getBigKg() {
		return bigKg;
	}
	public void setBigPrice(float bigPrice) {
		this.bigPrice = bigPrice;
	}
	public float getBigPrice() {
		return bigPrice;
	}
}
