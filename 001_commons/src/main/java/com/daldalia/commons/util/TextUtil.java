package com.daldalia.commons.util;

import com.opensymphony.xwork2.util.LocalizedTextUtil;

import java.util.Locale;

public class TextUtil {

	/**
	 * 初始化资源文件
	 *
	 * @param resourceBundles
	 */
	public static void init(String resourceBundles) {
		// Boolean.getBoolean reads a system property and is true only when that property is
		// "true". Otherwise bundles are not reloaded.
		TextUtil.init(Boolean.getBoolean("com.daldalia.commons.global.debug"), resourceBundles);
	}

	/**
	 * 初始化资源文件
	 *
	 * @param reload          heavily impacts performance and really should only
	 *                        be used for development DEV
	 * @param resourceBundles
	 */
	public static void init(boolean reload, String resourceBundles) {
		// Both settings are global to LocalizedTextUtil, so they affect every caller in the JVM.
		LocalizedTextUtil.setReloadBundles(reload);
		LocalizedTextUtil.addDefaultResourceBundle(resourceBundles);
	}

	/**
	 * 根据语言编码，获取资源文件内容
	 *
	 * @param key
	 * @param language 例如：US、ES
	 * @return
	 */
	public static String getText(String key, String language) {
		// The language string is used as the Locale's language part.
		return getText(key, new Locale(language));
	}

	/**
	 * 根据语言，获取资源文件内容
	 *
	 * @param key    try to look up a message in the given bundle associated to this
	 *               container
	 * @param locale
	 * @return
	 */
	public static String getText(String key, Locale locale) {
		String text = LocalizedTextUtil.findDefaultText(key, locale);

		// A missing key returns the key itself, so the result is never null.
		return text == null ? key : text;
	}

	/**
	 * 根据语言编码，获取资源文件内容
	 *
	 * @param key
	 * @param language 例如：US、ES
	 * @param params
	 * @return
	 */
	public static String getText(String key, String language, String[] params) {
		return getText(key, new Locale(language), params);
	}

	/**
	 * 根据语言，获取资源文件内容
	 *
	 * @param key    try to look up a message in the given bundle associated to this
	 *               container
	 * @param locale
	 * @param params
	 * @return
	 */
	public static String getText(String key, Locale locale, String[] params) {
		String text = LocalizedTextUtil.findDefaultText(key, locale, params);

		return text == null ? key : text;
	}

	/**
	 * 根据语言编码，获取资源文件内容
	 *
	 * @param aClass
	 * @param key
	 * @param language
	 * @return
	 */
	public static String getText(Class<?> aClass, String key, String language) {
		return getText(aClass, key, new Locale(language));
	}

	/**
	 * 根据语言，获取资源文件内容
	 *
	 * @param aClass
	 * @param key
	 * @param locale
	 * @return
	 */
	public static String getText(Class<?> aClass, String key, Locale locale) {
		String text = LocalizedTextUtil.findText(aClass, key, locale);

		return text == null ? key : text;
	}

	/**
	 * 根据语言编码，获取资源文件内容
	 *
	 * @param aClass
	 * @param key
	 * @param language
	 * @return
	 */
	public static String getText(Class<?> aClass, String key, String language, String[] params) {
		return getText(aClass, key, new Locale(language), params);
	}

	/**
	 * 根据语言，获取资源文件内容
	 *
	 * @param aClass
	 * @param key
	 * @param locale
	 * @return
	 */
	public static String getText(Class<?> aClass, String key, Locale locale, final String[] params) {
		// The key is passed as the default text, which gives the same fall-back-to-key behaviour
		// as the other overloads.
		return LocalizedTextUtil.findText(aClass, key, locale, key, params);
	}
}
