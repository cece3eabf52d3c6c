/*
 * Holds one keyword attached to an industry category node. It ties the keyword text to the node's
 * industryCatId, a second-level category id, a real category id and a depth, and IndustryCategory
 * carries a list of these in keywordList.
 */
package com.daldalia.commons.entity;

/**
 * 关键词
 */
public class IndustryCategoryKeyword extends Entity{
	
	private static final long serialVersionUID = 4750135442473778229L;


	/**
	 * 流水号
	 */
	private int id;
	
	/**
	 * 所在分类（长id）
	 */
	private int industryCatId;
	
	/**
	 * 二级分类
	 */
	private int secondCatId;
	
	/**
	 * 实际分类
	 */
	private int realCatId;
	
	/**
	 * 深度
	 */
	private int depth;
	
	/**
	 * 关键词
	 */
	private String keyName;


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

	public int getSecondCatId() {
		return secondCatId;
	}

	public void setSecondCatId(int secondCatId) {
		this.secondCatId = secondCatId;
	}

	public int getRealCatId() {
		return realCatId;
	}

	public void setRealCatId(int realCatId) {
		this.realCatId = realCatId;
	}

	public int getDepth() {
		return depth;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public String getKeyName() {
		return keyName;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}
	
	/**
	 * Prints every field. Some are read through the getters and some directly, which gives the
	 * same values because the getters only return the fields.
	 */
	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("【数据】");
		sb.append("《id:").append(id);
		sb.append("》,《industryCatId:").append(industryCatId);
		sb.append("》,《secondCatId:").append(secondCatId);
		sb.append("》,《realCatId:").append(this.getRealCatId());
		sb.append("》,《keyName:").append(this.getKeyName());
		sb.append("》,《depth:").append(this.getDepth());
		sb.append("》");
		return sb.toString();
	}
}
