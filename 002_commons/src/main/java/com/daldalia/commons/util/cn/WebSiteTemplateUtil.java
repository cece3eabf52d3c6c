/*
 * Holds two fixed lookup tables for site templates, types keyed 1 to 2 and colors keyed 1 to 9,
 * filled once when the singleton is built.
 */
package com.daldalia.commons.util.cn;

import java.util.HashMap;
import java.util.Map;

public enum WebSiteTemplateUtil {
	
	INSTANCE;
	
	private Map<Integer, String> types = new HashMap<Integer, String>();
	private Map<Integer, String> colors = new HashMap<Integer, String>();
	
	WebSiteTemplateUtil(){
		types.put(1, "");
		types.put(2, "");

		colors.put(1, "");
		colors.put(2, "");
		colors.put(3, "");
		colors.put(4, "");
		colors.put(5, "");
		colors.put(6, "");
		colors.put(7, "");
		colors.put(8, "");
		colors.put(9, "");
	}
	
	/**
	 * Returns the live map, so a change made by one caller is seen by every user.
	 */
	public Map<Integer, String> getTypes() {
		return types;
	}
	
	public Map<Integer, String> getColors() {
		return colors;
	}
	
	public String getType(int type) {
		return types.containsKey(type) ? types.get(type) : "";
	}
	
	public String getColor(int color) {
		return colors.containsKey(color) ? colors.get(color) : "";
	}
	
}
