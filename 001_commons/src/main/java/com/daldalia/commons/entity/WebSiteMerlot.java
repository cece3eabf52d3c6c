/*
 * Per-company bean, keyed by comId and with its own id, holding page images and their links, a
 * bottom logo, a list of item ids and an inquiry display flag, with plain accessors only.
 */
package com.daldalia.commons.entity;

public class WebSiteMerlot extends Entity {

	private static final long serialVersionUID = -1818175300382196666L;
	private int id;
	private int comId;
	/**
	 * Each image path pairs with the link field after it (aboutImg/aboutImgLink,
	 * customImg/customImgLink); they are set separately, and either may be null.
	 */
	private String aboutImg;
	private String aboutImgLink;
	/**
	 * All item ids share one string; this class does not split, count or check them, so their
	 * format is left to the code that reads and writes it.
	 */
	private String itemIds;
	private String customImg;
	private String customImgLink;
	private String bottomLogo;
	/**
	 * False until set.
	 */
	private boolean showInquiry;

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

	public String getAboutImg() {
		return aboutImg;
	}

	public void setAboutImg(String aboutImg) {
		this.aboutImg = aboutImg;
	}

	public String getAboutImgLink() {
		return aboutImgLink;
	}

	public void setAboutImgLink(String aboutImgLink) {
		this.aboutImgLink = aboutImgLink;
	}

	public String getItemIds() {
		return itemIds;
	}

	public void setItemIds(String itemIds) {
		this.itemIds = itemIds;
	}

	public String getCustomImg() {
		return customImg;
	}

	public void setCustomImg(String customImg) {
		this.customImg = customImg;
	}

	public String getCustomImgLink() {
		return customImgLink;
	}

	public void setCustomImgLink(String customImgLink) {
		this.customImgLink = customImgLink;
	}

	public String getBottomLogo() {
		return bottomLogo;
	}

	public void setBottomLogo(String bottomLogo) {
		this.bottomLogo = bottomLogo;
	}

	public boolean isShowInquiry() {
		return showInquiry;
	}

	public void setShowInquiry(boolean showInquiry) {
		this.showInquiry = showInquiry;
	}
}
