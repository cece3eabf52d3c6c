/*
 * Builds user-facing links: an inquiry page address whose base comes from the account.base
 * setting, read once at class load, and URL-encoded slugs made from free text by chaining the
 * StringUtil cleaners.
 */
package com.daldalia.commons.util;

import com.daldalia.commons.Config;

import java.io.Serializable;

public class URL implements Serializable {
    private static final long serialVersionUID = 6445056957850312447L;

    private static final String inquirySingle = Config.getString("account.base") + "/user/inquiry.htm?en=true&inquiryFrom=";

    /**
     * 产品询单的HMTL页面的地址
     *
     * @param domain
     * @param id
     * @param type
     * @return
     */
    public static String getInquirySingle(String domain, int id, String type) {
        return inquirySingle + Coder.encodeX2(domain) + "&" + type + "=" + Coder.encodeX2(String.valueOf(id));
    }

    public static String replace(String text, boolean toLowerCase) {
        if (StringUtil.isBlank(text)) {
            return "";
        }

        // Order matters: punctuation and configured characters turn into dashes, trailing dashes
        // go, dash runs collapse and one leading dash drops; replaceSpaceToLine alone turns
        // "Hello, World!" into "Hello-World".
        text = StringUtil.replaceSpaceToLine(text);
        text = StringUtil.replaceSpecialCharacter(text);
        text = StringUtil.replaceLastUnderLine(text);
        text = text.replaceAll("[-]+", StringUtil.LINE);
        text = text.replaceAll("^-(.+)", "$1");

        if (toLowerCase) {
            text = text.toLowerCase();
        }

        return Coder.encodeURL(text);
    }

    public static String replace(String text) {
        return replace(text, false);
    }

    public static String replaceAndToLowerCase(String text) {
        return replace(text, true);
    }
}
