/*
 * Builds HTML snippets for instant-messenger contact links and groups contact entries by messenger
 * type. handleOnlineCode walks a list of OnlineCode entries, replaces any code still set to
 * DEFAULT_CODE with markup from the matching get...Code method, and collects the entries into
 * lists keyed by talk type, in first-seen order. Each generator escapes the account value before
 * placing it in markup: escapeAttribute for HTML attributes, or escapeJsString for the script
 * literal. isValidateQQ checks account numbers against the two patterns.
 */
package com.daldalia.commons.util;

import com.daldalia.commons.entity.OnlineCode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class OnlineCodeUtil {

	public static final String DEFAULT_CODE = "default_code";// 没code 的标示

	/**
	 * Matches 800, 400 or 300 followed by six or seven digits, that is nine or ten digits in all,
	 * e.g. "400123456".
	 */
	public static final Pattern BIGQQ_CODE = Pattern.compile("^(800|400|300)\\d{6,7}$");

	public static final Pattern QQ_CODE = Pattern.compile("^\\d{5,11}$");

	private OnlineCodeUtil() {

	}

	/**
	 * Defaults to the live status icon at full size, with the fallback onerror handler.
	 */
	public static Map<Integer, List<OnlineCode>> handleOnlineCode(List<OnlineCode> onlineCodeList) {
		return handleOnlineCode(onlineCodeList, false, false,true);
	}

	public static Map<Integer, List<OnlineCode>> handleOnlineCode(List<OnlineCode> onlineCodeList, boolean staticImg,
			boolean small,boolean addOnerror) {
		if (onlineCodeList == null)
			return null;
		List<OnlineCode> talkList;
		Map<Integer, List<OnlineCode>> map = new LinkedHashMap<Integer, List<OnlineCode>>();
		// Entries are changed in place: setCode overwrites the code on the caller's objects. A
		// null input yields null, and an empty list yields an empty map.
		for (OnlineCode onlineCode : onlineCodeList) {
			talkList = map.get(onlineCode.getTalkType());
			if (talkList == null) {
				talkList = new ArrayList<OnlineCode>();
			}
			if (DEFAULT_CODE.equals(onlineCode.getCode())) {
				switch (onlineCode.getTalkType()) {
				case OnlineCode.TALK_TYPE_MSN:
					onlineCode.setCode(getMSNCode(onlineCode.getTalk()));
					break;
				case OnlineCode.TALK_TYPE_QQ:
					onlineCode.setCode(getQQCode(onlineCode.getTalk()));
					break;
				case OnlineCode.TALK_TYPE_QQ_BIG:
					onlineCode.setCode(getBigQQCode(onlineCode.getTalk()));
					break;
				default: // skype
					// Any talk type other than the three named ones gets getSkypeCode markup. The
					// script tag is requested only while this type's list is still empty, so only
					// the first such entry in the group carries it.
					onlineCode.setCode(getSkypeCode(onlineCode.getTalk(), talkList.size() == 0, staticImg, small,addOnerror));
					break;
				}
			}
			talkList.add(onlineCode);
			map.put(onlineCode.getTalkType(), talkList);
		}
		return map;
	}

	public static String getSkypeCode(String skype, boolean script) {
		return getSkypeCode(skype, script, false);
	}

	public static String getSkypeCode(String skype) {
		return getSkypeCode(skype, true);
	}

	public static String getSkypeCode(String skype, boolean script, boolean staticImg) {
		return getSkypeCode(skype, script, staticImg, false);
	}

	public static String getSkypeCode(String skype, boolean script, boolean staticImg, boolean small) {
		return getSkypeCode(skype, script, staticImg, small, true);
	}

	public static String getSkypeCode(String skype, boolean script, boolean staticImg, boolean small, boolean addOnerror) {
		StringBuilder code = new StringBuilder();
		if (StringUtil.isBlank(skype))
			return "";

		// Pixel size used for the width, the height and the fallback image name: "16" when small,
		// otherwise "26".
		String size = small ? "16" : "26";

		String skypeAttr = escapeAttribute(skype);

		String src = "http://mystatus.skype.com/" + (small ? "smallicon" : "mediumicon") + "/" + skypeAttr;

		String onerror = "onerror=\"javascript:this.src='http://img.tradehub.example/var/userImages/basket/skype_" + size
				+ ".png'\"";
		// A static image replaces the live status icon and drops the fallback handler. Further
		// down, it also keeps the script tag out.
		if (staticImg) {
			src = "http://img.tradehub.example/var/userImages/basket/skype_" + size + ".png";
			onerror = "";
		}
		if (!addOnerror) {
			onerror = "";
		}
		if (!staticImg && script) {
			code.append("<script type=\"text/javascript\" ");
			code.append("src=\"http://download.skype.com/share/skypebuttons/js/skypeCheck.js\"></script>");
		}
		code.append("<a class='skype-ico' href=\"skype:");
		code.append(skypeAttr);
		code.append("?chat\" rel=\"nofollow\">");
		code.append("<img src=\"");
		code.append(src);
		code.append("\" style=\"border: none;\" alt=\"skype\" width=\"").append(size).append("\" height=\"").append(size)
				.append("\" ");
		code.append(onerror);

		code.append("/></a>");

		return code.toString();
	}

	public static String getMSNCode(String msn) {
		StringBuilder code = new StringBuilder();
		if (StringUtil.isBlank(msn))
			return "";
		code.append("<a rel=\"nofollow\" target=\"_blank\" ");
		String msnAttr = escapeAttribute(msn);
		code.append("href=\"http://settings.messenger.live.com/Conversation/IMMe.aspx?invitee=");
		code.append(msnAttr);
		code.append("&mkt=en-US\">");
		code.append("<img style=\"border-style:none;\" alt=\"msn\" ");
		code.append("src=\"http://messenger.services.live.com/users/");
		code.append(msnAttr);
		code.append("/presenceimage?mkt=en-US\" width=\"16\" height=\"16\" />");
		code.append("</a>");

		return code.toString();
	}

	public static String getQQCode(String qq) {
		StringBuilder code = new StringBuilder();
		if (StringUtil.isBlank(qq))
			return "";
		code.append("<a rel=\"nofollow\" target=\"_blank\" ");
		String qqAttr = escapeAttribute(qq);
		code.append("href=\"http://wpa.qq.com/msgrd?v=3&uin=");
		code.append(qqAttr);
		code.append("&site=qq&menu=yes\">");
		code.append("<img border=\"0\" alt=\"qq\" ");
		code.append("style=\"width:59px; height:16px\" ");
		code.append("src=\"http://wpa.qq.com/pa?p=2:");
		code.append(qqAttr);
		code.append(":46\" />");
		code.append("</a>");

		return code.toString();
	}

	/**
	 * 大客服QQ
	 */
	public static String getBigQQCode(String qq) {
		StringBuilder code = new StringBuilder();
		if (StringUtil.isBlank(qq))
			return "";
		code.append("<img style=\"CURSOR: pointer; height:16px; width:59px;\"")
				.append(" onclick=\"javascript:window.open(")
				.append("'http://bizapp.qq.com/webc.htm?new=0&sid=").append(escapeJsString(qq))
				.append("&eid=&o=&q=7&ref='+document.location, ")
				.append("'_blank', 'height=544, width=644,toolbar=no,scrollbars=no,menubar=no,status=no');\"")
				.append(" border=\"0\" src=\"http://pub.idqqimg.com/qconn/wpa/button/button_61.gif\">");

		return code.toString();
	}

	/**
	 * Replaces the five characters that could end or break an HTML attribute with entities. It
	 * works one character at a time, so an existing "&amp;" is escaped again to "&amp;amp;". For
	 * example, a"b becomes a&quot;b.
	 */
	private static String escapeAttribute(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (char c : value.toCharArray()) {
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private static String escapeJsString(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (char c : value.toCharArray()) {
			if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	/**
	 * 验证qq
	 */
	public static boolean isValidateQQ(String code) {
		// Rejects empty input. Otherwise five to eleven digits pass, so "12345" is valid while
		// "1234" and "12a45" are not.
		if (StringUtil.isEmpty(code))
			return false;
		if (QQ_CODE.matcher(code).matches()) {
			return true;
		}
		if (BIGQQ_CODE.matcher(code).matches()) {
			return true;
		}
		return false;
	}
}
