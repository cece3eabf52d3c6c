package com.daldalia.commons.entity;

/**
 * A selectable value of a tag.
 */
public class TagValue extends Entity {

	/**
	 * Changing this serialization id makes tag values serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 7508705373202198289L;

	// value id
	private int valueId;

	// value name
	private String valueName;

	public int getValueId() {
		return valueId;
	}

	public void setValueId(int valueId) {
		this.valueId = valueId;
	}

	public String getValueName() {
		return valueName;
	}

	public void setValueName(String valueName) {
		this.valueName = valueName;
	}
}
