package com.daldalia.commons.entity;

import com.daldalia.commons.util.DateUtil;
import com.daldalia.commons.util.WebUtil;

import java.util.Date;
import java.util.Locale;

/**
 * Site logo from the Logo table. Config resolves it to a URL and caches it (see toCache).
 */
public class Logo extends Entity {

	/**
	 * Changing this serialization id makes logos serialized earlier unreadable.
	 */
	private static final long serialVersionUID = -3339729879148326107L;

	// stored image path, as in the Logo table
	private String imgPath;

	// true when the logo is for the Chinese site
	private boolean cn;

	/**
	 * There is no no-argument constructor, so a Logo can only be built with both values given.
	 */
	public Logo(String imgPath, boolean cn) {
		this.imgPath = imgPath;
		this.cn = cn;
	}

	/**
	 * URL of the logo image on img.base. The Chinese site uses the same rule as the English one.
	 */
	public String getRealImgPath() {
		return WebUtil.getImgPath(imgPath);
	}

	/**
	 * Cache value for Config: "yyyy-MM-dd HH:mm:ss|path", the time in the form that
	 * DateUtil.parseDateTime reads back. Config.getLogo needs exactly two parts, so the path must not
	 * contain "|".
	 */
	public static String toCache(Date date, String path) {
		// A null path is appended as the four letters "null".
		return DateUtil.formatDateTime(date, Locale.US) + "|" + path;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public boolean isCn() {
		return cn;
	}

	public void setCn(boolean cn) {
		this.cn = cn;
	}
}
