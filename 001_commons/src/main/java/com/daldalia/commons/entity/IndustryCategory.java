/*
 * Holds one node of the industry category tree used for display: its own id, root and parent ids,
 * a parent id path, depth, child count, a separately stored real category id, an image path, a
 * product count and keywords. Child nodes live in the children list, which starts empty so a fresh
 * node can be iterated and printed before anything is set. Nothing here keeps child, depth or
 * parentIdPath in step with children; each is set on its own.
 */
package com.daldalia.commons.entity;

import com.daldalia.commons.util.WebUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于产业展示的分类
 */

public class IndustryCategory extends Entity {

	private static final long serialVersionUID = -908562387847188228L;

	/**
	 * 长id
	 */
	private int industryCatId;

	/**
	 * 分类名称
	 */
	private String catName;


	/**
	 * 根长id
	 */
	private int rootId;

	/**
	 * 父长id
	 */
	private int parentId;

	/**
	 * 父长id路径
	 */
	private String parentIdPath;

	/**
	 * 子分类个数
	 */
	private int child;

	/**
	 * 深度
	 */
	private int depth;

	/**
	 * 真分类id
	 */
	private int realCatId;

	/**
	 * 子分类
	 */
	private List<IndustryCategory> children = new ArrayList<IndustryCategory>();

	/**
	 * 产品个数
	 */
	private int productCount;
	
	/**
	 *  图片
	 */
	private String imgPath;
	
	/**
	 * 关键字
	 */
	private List<IndustryCategoryKeyword> keywordList;
	
	/**
	 * Passes the raw imgPath to WebUtil.get240ImgPath and returns whatever that builds; imgPath
	 * itself is left unchanged.
	 */
	public String getFullImgPath(){
		return WebUtil.get240ImgPath(imgPath);
	}

	public int getIndustryCatId() {
		return industryCatId;
	}

	public void setIndustryCatId(int industryCatId) {
		this.industryCatId = industryCatId;
	}

	public String getCatName() {
		return catName;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}

	public int getRootId() {
		return rootId;
	}

	public void setRootId(int rootId) {
		this.rootId = rootId;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public String getParentIdPath() {
		return parentIdPath;
	}

	public void setParentIdPath(String parentIdPath) {
		this.parentIdPath = parentIdPath;
	}

	public int getChild() {
		return child;
	}

	public void setChild(int child) {
		this.child = child;
	}

	public int getDepth() {
		return depth;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public int getRealCatId() {
		return realCatId;
	}

	public void setRealCatId(int realCatId) {
		this.realCatId = realCatId;
	}

	/**
	 * Returns the live list, not a copy, so adding to it changes this node's children.
	 */
	public List<IndustryCategory> getChildren() {
		return children;
	}

	/**
	 * Replaces the list reference; toString later calls size() on it, so a null passed here makes
	 * toString throw.
	 */
	public void setChildren(List<IndustryCategory> children) {
		this.children = children;
	}

	public int getProductCount() {
		return productCount;
	}

	public void setProductCount(int productCount) {
		this.productCount = productCount;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public List<IndustryCategoryKeyword> getKeywordList() {
		return keywordList;
	}

	public void setKeywordList(List<IndustryCategoryKeyword> keywordList) {
		this.keywordList = keywordList;
	}
	
	/**
	 * Prints children as a count via size(), not the nodes themselves; imgPath and keywordList are
	 * not printed.
	 */
	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("【数据】");
		sb.append("《industryCatId:").append(industryCatId);
		sb.append("》,《catName:").append(catName);
		sb.append("》,《rootId:").append(rootId);
		sb.append("》,《parentId:").append(parentId);
		sb.append("》,《parentIdPath:").append(parentIdPath);
		sb.append("》,《child:").append(child);
		sb.append("》,《depth:").append(depth);
		sb.append("》,《realCatId:").append(realCatId);
		sb.append("》,《children:").append(children.size());
		sb.append("》,《productCount:").append(productCount);
		sb.append("》");
		return sb.toString();
	}
}
