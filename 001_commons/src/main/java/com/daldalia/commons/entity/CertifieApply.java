package com.daldalia.commons.entity;

/**
 * An application for the certified supplier service.
 */
public class CertifieApply extends Entity {

	private static final long serialVersionUID = -5515462976074006814L;

	// 1 = male, otherwise female
	private int sex;

	public int getSex() {
		return sex;
	}

	/**
	 * A new application holds 0, which the rule above counts as female.
	 */
	public void setSex(int sex) {
		this.sex = sex;
	}
}
