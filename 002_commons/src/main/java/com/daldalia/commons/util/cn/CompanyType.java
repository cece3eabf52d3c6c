/*
 * Lazily parses the companyTypes config entry into a map of integer code to label, sorted by key,
 * and keeps it for later lookups.
 */
package com.daldalia.commons.util.cn;

import com.daldalia.commons.Config;
import com.daldalia.commons.util.StringUtil;

import java.util.Map;
import java.util.TreeMap;

public enum CompanyType {
	INSTANCE;
	
	Map<Integer, String> types;
	
	public Map<Integer, String> map() {
		checkNull();
		return types;
	}
	
	public String typeValue(int companyTypeKey) {
		checkNull();
		return StringUtil.defaultString(types.get(companyTypeKey));
	}

	
	private void checkNull() {
		if(types == null) {
			types = parse();
		}
	}

	
	/**
	 * For example, "1:xxx,2:yyy" gives {1=xxx, 2=yyy}, and a blank entry gives an empty map.
	 */
	private Map<Integer, String> parse() {
		Map<Integer, String> result = new TreeMap<Integer, String>();
		// 格式如： 1:xxx,2:yyy
		String _types = Config.getString("companyTypes");
		if(StringUtil.isNotBlank(_types)) {
			String[] _types_array = StringUtil.split(_types, ',');
			for (String _type : _types_array) {
				String[] _type_split = StringUtil.split(_type, ":");
				// A non-numeric code becomes 0, and a repeated code keeps the last label.
				result.put(StringUtil.toInt(_type_split[0], 0), StringUtil.defaultString(_type_split[1]));
			}
		}
		return result;
	}

}
