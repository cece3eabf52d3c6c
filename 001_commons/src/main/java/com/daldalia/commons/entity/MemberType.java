/*
 * Holds the limits for one member type, keyed by typeId: caps on users, on new, optimized, total
 * and featured products, on information items, on menus and second-level menu items, and on images
 * and videos.
 */
package com.daldalia.commons.entity;

/**
 * 会员类型配置表
 */

public class MemberType extends Entity {

	private static final long serialVersionUID = -2867306838977577944L;

	// 会员类型
	private int typeId;

	// 用户数
	private int userMax;

	// 最大新增产品数
	private int newProMax;

	// 最大优化产品数
	private int optimizeProMax;

	// 最大产品数
	private int productMax;

	// 最大特色产品数
	private int featureProMax;

	// 最大信息数
	private int tradeMax;

	// 最大菜单数
	private int menuMax;

	// 最大二级菜单数
	private int menuItemMax;

	// 最大图片数
	private int imgMax;

	// 最大视频数
	private int videoMax;

	/**
	 * Every accessor only stores or returns its int. The class does not check ranges or relations
	 * between limits, so zero, negative values or a featureProMax above productMax are kept as
	 * given.
	 */
	public int getFeatureProMax() {
		return featureProMax;
	}

	public void setFeatureProMax(int featureProMax) {
		this.featureProMax = featureProMax;
	}

	public int getImgMax() {
		return imgMax;
	}

	public void setImgMax(int imgMax) {
		this.imgMax = imgMax;
	}

	public int getMenuMax() {
		return menuMax;
	}

	public void setMenuMax(int menuMax) {
		this.menuMax = menuMax;
	}

	public int getNewProMax() {
		return newProMax;
	}

	public void setNewProMax(int newProMax) {
		this.newProMax = newProMax;
	}

	public int getOptimizeProMax() {
		return optimizeProMax;
	}

	public void setOptimizeProMax(int optimizeProMax) {
		this.optimizeProMax = optimizeProMax;
	}

	public int getProductMax() {
		return productMax;
	}

	public void setProductMax(int productMax) {
		this.productMax = productMax;
	}

	public int getTradeMax() {
		return tradeMax;
	}

	public void setTradeMax(int tradeMax) {
		this.tradeMax = tradeMax;
	}

	/**
	 * typeId is the only field that says which member type these limits belong to.
	 */
	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public int getUserMax() {
		return userMax;
	}

	public void setUserMax(int userMax) {
		this.userMax = userMax;
	}

	public int getMenuItemMax() {
		return menuItemMax;
	}

	public void setMenuItemMax(int menuItemMax) {
		this.menuItemMax = menuItemMax;
	}

	public int getVideoMax() {
		return videoMax;
	}

	public void setVideoMax(int videoMax) {
		this.videoMax = videoMax;
	}

}
