package com.daldalia.commons.util.cn;

import java.util.ArrayList;
import java.util.List;

// Declares the province list and a flat array that pairs each province code with its name.
public final class LocaleUtil {
	
	public static List provinceList = new ArrayList();
	
	/**
	 * Codes sit at even indexes and each name at the next odd index, so entries must be added in
	 * pairs; "101101" at index 0 pairs with index 1.
	 */
	public static String[] provinceArray = {
		"101101","北京市","101102","天津市","101103","河北省",
		"101104","山西省","101105","内蒙古自治区","102101",
		"辽宁省","102102","吉林省","102103","黑龙江省",
		"103101","上海市","103102","江苏省","103103","浙江省",
		"103104","安徽省","103105","福建省","103106","江西省",
		"103107","山东省","104101","河南省","104102","湖北省",
		"104103","湖南省","104104","广东省","104105","广西壮族自治区",
		"104106","海南省","105100","重庆市","105101","四川省",
		"105102","贵州省","105103","云南省","105104","西藏自治区",
		"106101","陕西省","106102","甘肃省","106103","青海省",
		"106104","宁夏回族自治区","106105","新疆维吾尔自治区","107101","台湾",
		"108101","澳门特别行政区","109101","香港特别行政区"
	};
	
}
