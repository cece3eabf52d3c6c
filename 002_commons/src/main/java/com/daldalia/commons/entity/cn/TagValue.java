package com.daldalia.commons.entity.cn;

import com.daldalia.commons.entity.Entity;

/**
 * A value of a tag, or (from tag.findListByCatId) the unit a category gives a tag.
 */
public class TagValue extends Entity {

	private static final long serialVersionUID = 61349095215919798L;

	// value id
	private int valueId;

	// tag of the value
	private int tagId;

	// value name
	private String valueName;

	// unit of the tag in a category
	private String unit;

	public int getValueId() {
		return valueId;
	}

	public void setValueId(int valueId) {
		this.valueId = valueId;
	}

	public int getTagId() {
		return tagId;
	}

	public void setTagId(int tagId) {
		this.tagId = tagId;
	}

	public String getValueName() {
		return valueName;
	}

	public void setValueName(String valueName) {
		this.valueName = valueName;
	}

	/**
	 * TagCNUtil.parseTags with a category copies this onto a tag only when it is not blank, and
	 * the last matching row per tag wins.
	 */
	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
