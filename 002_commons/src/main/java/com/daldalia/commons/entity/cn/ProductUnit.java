/*
 * Holds a product unit as an int id paired with a string, through plain getters and setters that
 * store whatever is passed, null included, without checks.
 */
package com.daldalia.commons.entity.cn;

import com.daldalia.commons.entity.Entity;

public class ProductUnit extends Entity {
	private static final long serialVersionUID = 8916714036440819104L;
	private int unitId;
	private String unitStr;

	public void setUnitId(int unitId) {
		this.unitId = unitId;
	}

	public int getUnitId() {
		return unitId;
	}

	public void setUnitStr(String unitStr) {
		this.unitStr = unitStr;
	}

	public String getUnitStr() {
		return unitStr;
	}
}
