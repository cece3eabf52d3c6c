/*
 * Describes one featured product under an industry category, linking category, product, company
 * and category ids with a keyword and an image, and holding the loaded Product and Company
 * objects. The display helpers shorten the product name and the keyword for listing and build the
 * image path through WebUtil.
 */
package com.daldalia.commons.entity;

import com.daldalia.commons.util.StringUtil;
import com.daldalia.commons.util.WebUtil;

public class IndustryHotProduct extends Entity{

	private static final long serialVersionUID = 7039983018679266144L;
	
	private int id;
	
	private int industryCatId;
	
	private int proId;
	
	private int comId;
	
	private int catId;
	
	private String keyword;
	
	private String imgPath;
	
	private Company company;
	
	private Product product;
	
	/**
	 * Reads product.getProName(), so product must be set first or this throws. A name over 40
	 * characters is cut to its first 40 plus "...", e.g. 50 characters become 43, and a name that
	 * StringUtil.isNotEmpty rejects yields "".
	 */
	public String getProNameStr(){
		if(StringUtil.isNotEmpty(product.getProName())){
			String name = product.getProName();
			if(product.getProName().length() > 40){
				name = StringUtil.substring(product.getProName(), 0, 40) + "...";
			}
			return name;
		}
		return "";
	}
	
	/**
	 * Same shortening as getProNameStr, but for keyword with a 24-character limit, e.g. a
	 * 30-character keyword becomes 24 characters plus "...".
	 */
	public String getHotProNameStr(){
		if(StringUtil.isNotEmpty(this.getKeyword())){
			String keyword = this.getKeyword();
			if(this.getKeyword().length() > 24){
				keyword = StringUtil.substring(this.getKeyword(), 0, 24) + "...";
			}
			return keyword;
		}
		return "";
	}
	
	public String getFullImgPath(){
		return WebUtil.get240ImgPath(this.getImgPath());
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIndustryCatId() {
		return industryCatId;
	}

	public void setIndustryCatId(int industryCatId) {
		this.industryCatId = industryCatId;
	}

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

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public Company getCompany() {
		return company;
	}

	public void setCompany(Company company) {
		this.company = company;
	}

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}
	
}
