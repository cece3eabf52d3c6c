/*
 * Bean pairing a template number with one color string and a defaultColor flag.
 */
package com.daldalia.commons.entity;

public class WebSiteTemplateColor extends Entity {

	private static final long serialVersionUID = 1185852662555121373L;

	private int templateNo;
	
	private String color;
	
	/**
	 * Nothing here limits a template to one row with this flag set.
	 */
	private boolean defaultColor;

	public int getTemplateNo() {
		return templateNo;
	}

	public void setTemplateNo(int templateNo) {
		this.templateNo = templateNo;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public boolean isDefaultColor() {
		return defaultColor;
	}

	public void setDefaultColor(boolean defaultColor) {
		this.defaultColor = defaultColor;
	}


}
