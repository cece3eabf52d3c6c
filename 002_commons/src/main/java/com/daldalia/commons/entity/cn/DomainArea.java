package com.daldalia.commons.entity.cn;

import com.daldalia.commons.entity.Entity;

/**
 * A node of the area tree in the DomainArea table.
 */
public class DomainArea extends Entity {

	/**
	 * Fixed so that serialized DomainArea objects stay readable after edits to this class;
	 * changing it makes earlier serialized forms unreadable.
	 */
	private static final long serialVersionUID = -3228899198580240614L;

	// area id
	private int domId;

	// top-level ancestor
	private int rootId;

	// parent area, 0 at the top
	private int parentId;

	// number of children
	private int child;

	// depth in the tree
	private int depth;

	// sort order
	private int listOrder;

	// area name
	private String domName;

	// picture path
	private String pic;

	public int getDomId() {
		return domId;
	}

	public void setDomId(int domId) {
		this.domId = domId;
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

	public int getChild() {
		return child;
	}

	/**
	 * Stored as given; nothing here keeps it equal to the number of areas that name this one as
	 * parent.
	 */
	public void setChild(int child) {
		this.child = child;
	}

	public int getDepth() {
		return depth;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public int getListOrder() {
		return listOrder;
	}

	public void setListOrder(int listOrder) {
		this.listOrder = listOrder;
	}

	public String getDomName() {
		return domName;
	}

	public void setDomName(String domName) {
		this.domName = domName;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}
