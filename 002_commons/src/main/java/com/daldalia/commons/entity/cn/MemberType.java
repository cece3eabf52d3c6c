/*
 * Holds the set of limits for one member type, keyed by typeId: counts of users, new products,
 * products, home and focus recommendations, trade posts, menu groups, menus, images and videos.
 * The ten limit fields share their names with the limit fields of Company, and every accessor
 * stores or returns its value as given.
 */
package com.daldalia.commons.entity.cn;

import com.daldalia.commons.entity.Entity;

public class MemberType extends Entity {
	/**
	 * Serialization version id; changing it breaks reading of objects written under the old value.
	 */
	private static final long serialVersionUID = 8938883252179719089L;
	
	private int typeId;
	/**
	 * Limits start at 0 on a new instance and the setters take any int, so negative values are not
	 * refused here.
	 */
	private int userMax;			// 用户数
	private int newProMax;			// 新品上传数
	private int productMax;			// 产品上传数
	private int optimizeProMax;		// 首页推荐产品数
	private int featureProMax;		// 焦点展示产品数
	private int tradeMax;			// 供求上传数
	private int menuGroupMax;		// 菜单组数
	private int menuMax;			// 单个菜单组的菜单数
	private int imgMax;				// 图片上传数
	private int videoMax;			// 视频上传数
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
	public int getNewProMax() {
		return newProMax;
	}
	public void setNewProMax(int newProMax) {
		this.newProMax = newProMax;
	}
	public int getProductMax() {
		return productMax;
	}
	public void setProductMax(int productMax) {
		this.productMax = productMax;
	}
	public int getOptimizeProMax() {
		return optimizeProMax;
	}
	public void setOptimizeProMax(int optimizeProMax) {
		this.optimizeProMax = optimizeProMax;
	}
	public int getFeatureProMax() {
		return featureProMax;
	}
	public void setFeatureProMax(int featureProMax) {
		this.featureProMax = featureProMax;
	}
	public int getTradeMax() {
		return tradeMax;
	}
	public void setTradeMax(int tradeMax) {
		this.tradeMax = tradeMax;
	}
	public int getMenuGroupMax() {
		return menuGroupMax;
	}
	public void setMenuGroupMax(int menuGroupMax) {
		this.menuGroupMax = menuGroupMax;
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
	public int getVideoMax() {
		return videoMax;
	}
	public void setVideoMax(int videoMax) {
		this.videoMax = videoMax;
	}
}
