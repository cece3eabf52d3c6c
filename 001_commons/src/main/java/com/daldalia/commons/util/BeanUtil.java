/*
 * Extends commons-beanutils BeanUtils with copyProperty, which copies each comma-separated field
 * from one bean to another as a trimmed string, skipping null values; a field that fails is
 * printed and the loop goes on.
 */
package com.daldalia.commons.util;

import org.apache.commons.beanutils.BeanUtils;

public class BeanUtil extends BeanUtils {


	public static void copyProperty(Object to, Object from, String fields) {
		String[] fieldArray = fields.split(",");
		for (String field : fieldArray) {
			try {
				String value = getSimpleProperty(from, field);
				if (value != null) {
					setProperty(to, field, StringUtil.trimToEmpty(value));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
