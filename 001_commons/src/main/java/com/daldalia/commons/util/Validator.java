/*
 * Static checks on user input such as URLs, emails, member IDs, passwords, phone numbers, ID lists
 * and IPv4 addresses, mostly by precompiled regular expressions plus length or range tests.
 * Composite checks reuse the smaller ones: isTel calls the part checks, isInnerIP calls isIP, and
 * all isChinese overloads end in isChineseBase. Member ID exclusions and ignored characters are
 * read from Config on every call, so changes to that configuration apply without a restart. The
 * email check builds on the isEmail inherited from GenericValidator and can add a DNS MX lookup.
 */
package com.daldalia.commons.util;

import com.daldalia.commons.Config;

import java.util.Properties;
import java.util.regex.Pattern;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.validator.GenericValidator;

public class Validator extends GenericValidator {
    private static final long serialVersionUID = 7161692809228980464L;

    /**
     * Scheme is optional, so "example.com/a?b=1" matches; at least one dotted label is required,
     * so a bare "localhost" does not.
     */
    private static final Pattern patternUrl = Pattern.compile("^(http[s]?:\\/\\/)?([\\w-]+\\.)+[\\w-]+([\\w-./?%&=]*)?$", Pattern.CASE_INSENSITIVE);
    /**
     * Must start with a letter and be 4 to 20 characters in total, for example "a_12" passes and
     * "1abc" or "abc" fail.
     */
    private static final Pattern patternMemberId = Pattern.compile("^[a-zA-Z]{1}[a-zA-Z0-9_\\-]{3,19}$", Pattern.CASE_INSENSITIVE);
    private static final Pattern patternPassword = Pattern.compile("^[^\\s]{6,20}$", Pattern.CASE_INSENSITIVE);
    private static final Pattern patternTelephone = Pattern.compile("^[0-9,\\/\\-]{7,26}$", Pattern.CASE_INSENSITIVE);
    /**
     * Optional "+" and 1 to 4 digit prefix ending in "-", then 13, 15, 17 or 18 and nine more
     * digits, so "+86-13812345678" and "13812345678" both match.
     */
    private static final Pattern patternMobile = Pattern.compile("^((\\+)?\\d{1,4}-)?(13|15|18|17)[0-9]{9}$", Pattern.CASE_INSENSITIVE);
    /**
     * Only the shape is checked here; octet values above 255 are rejected afterwards in isIP.
     */
    private static final Pattern patternIP = Pattern.compile("^\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}$", Pattern.CASE_INSENSITIVE);

    /**
     * Description:验证输入的URL
     *
     * @param url
     * @return boolean
     */
    public static boolean isUrl(final String url) {
        return StringUtil.isEmpty(url) ? false : Validator.patternUrl.matcher(url).matches();
    }

    /**
     * Description:验证邮箱地址, checkDomain为true时同时检查域名是否有MX记录
     *
     * @param value
     * @param checkDomain
     * @return boolean
     */
    public static boolean isEmail(final String value, final boolean checkDomain) {
        if (Validator.isEmail(value)) {
            // The format check has already passed, so the value contains "@" and index 1 is the
            // domain part.
            return checkDomain ? Validator.hasMX(StringUtil.split(value, "@")[1]) : true;
        } else {
            return false;
        }
    }

    /**
     * Asks DNS through JNDI for MX records of the host; a found host with no MX attribute gives
     * false.
     */
    private static boolean hasMX(final String host) {
        final Properties jndiEnvironmentProperties = new Properties();
        jndiEnvironmentProperties.put("java.naming.factory.initial", "com.sun.jndi.dns.DnsContextFactory");
        Attributes attributes = null;
        try {
            final DirContext initialDirContext = new InitialDirContext(jndiEnvironmentProperties);
            try {
                // Only the MX attribute is requested; the context is closed in finally even when
                // the lookup throws.
                attributes = initialDirContext.getAttributes(host, new String[] {"MX",});
            } finally {
                initialDirContext.close();
            }
        } catch (final NamingException e) {
            // Only a "DNS name not found" error counts as invalid; any other naming error, such as
            // a timeout, is treated as the domain having MX.
            return e.getMessage().indexOf("DNS name not found") != -1 ? false : true;
        }
        final Attribute attribute = attributes.get("MX");
        return attribute != null && attribute.size() > 0;
    }

    /**
     * Description:验证手机号码
     *
     * @param mobile
     * @return boolean
     */
    public static boolean isMobile(final String mobile) {
        return StringUtil.isEmpty(mobile) ? false : Validator.patternMobile.matcher(mobile).matches();
    }

    /**
     * Description:验证输入的会员ID是否符合规则
     * 
     * @param memberId
     * @return String
     */
    public static String isMemberId(final String memberId) {
        // Returns one of three codes: "invalid" for empty or badly formed IDs, "used" for reserved
        // IDs, and "ok" otherwise.
        String result = "invalid";
        final String[] excludes; // 要排除的MemberId
        final String[] excludesRegexp; // 要排除的MemberId 正则表达式
        if (StringUtil.isEmpty(memberId)) {
            return result;
        }
        if (Validator.patternMemberId.matcher(memberId).matches()) {
            result = "ok";
            // 验证是否在要排除的MemberId
            excludes = StringUtil.split(Config.getString("memberId.excludes"), ",");
            for (final String deny : excludes) {
                if (deny.equalsIgnoreCase(memberId)) {
                    return "used";
                }
            }
            // 正则表示是是否存在于要排除MemberId中
            excludesRegexp = StringUtil.split(Config.getString("memberId.excludesRegexp"), ",");
            for (final String regexp : excludesRegexp) {
                if (memberId.matches(regexp)) {
                    return "used";
                }
            }
        }
        return result;
    }

    /**
     * Description:验证密码是否符合规范
     *
     * @param password 密码(6-20位,不包含空白字符)
     * @return boolean
     */
    public static boolean isPassword(final String password) {
        if (StringUtil.isEmpty(password)) {
            return false;
        }
        // Any six to twenty non-whitespace characters pass; character classes are not required.
        return Validator.patternPassword.matcher(password).matches();
    }

    /**
     * Description:验证电话的国家代码
     *
     * @param countryCode 为3- 6位
     * @return boolean
     */
    public static boolean isTelCountryCode(final String countryCode) {
        if (StringUtil.isEmpty(countryCode)) {
            return false;
        }
        boolean flag = true;
        // Country codes must be 3 to 6 digits, so "86" fails and "0086" passes.
        if (countryCode.length() < 3 || countryCode.length() > 6 || !StringUtil.isNumeric(countryCode)) {
            flag = false;
        }
        return flag;
    }

    /**
     * Description:验证电话的区号
     *
     * @param areaCode 3-5位
     * @return boolean
     */
    public static boolean isTelAreaCode(final String areaCode) {
        if (StringUtil.isEmpty(areaCode)) {
            return false;
        }
        boolean flag = true;
        // Area codes must be 3 to 5 digits, so "010" passes and "10" fails.
        if (areaCode.length() < 3 || areaCode.length() > 5 || !StringUtil.isNumeric(areaCode)) {
            flag = false;
        }
        return flag;
    }

    /**
     * Description:验证是否为合法号码
     *
     * @param number 合法号码为7-26位, 仅包括: 数字,“,”,“/”,“-”
     * @return boolean
     */
    public static boolean isTelNumber(final String number) {
        if (StringUtil.isEmpty(number)) {
            return false;
        }
        return Validator.patternTelephone.matcher(number).matches();
    }

    /**
     * Description:验证电话是否符合规范
     *
     * @param countryCode
     * @param areaCode
     * @param number
     * @return boolean
     */
    public static boolean isTel(final String countryCode, final String areaCode, final String number) {
        if (Validator.isTelNumber(number) && Validator.isTelCountryCode(countryCode)) {
            // With country code 852 or 853 the area code is not checked at all; for other codes it
            // must pass isTelAreaCode.
            if ((countryCode.equals("852") || countryCode.equals("853"))) {
                return true;
            } else {
                return Validator.isTelAreaCode(areaCode);
            }
        } else {
            return false;
        }
    }

    public static boolean isTel(final String areaCode, final String number) {
        boolean flag = false;
        // Two-argument form checks only the area code and number, with no country code.
        if (Validator.isTelAreaCode(areaCode) && Validator.isTelNumber(number)) {
            flag = true;
        }
        return flag;
    }

    /**
     * 验证字符串是否包含中文字符.
     * 
     * @param str
     * @param addIgnoreChar 自定义要忽略的字符(默认忽略的字符可在配置文件中设置)
     * @return
     */
    public static boolean isChinese(final String str, final String[] addIgnoreChar) {
        if (StringUtil.isEmpty(str)) {
            return false;
        }
        // Default ignored characters come from the comma-separated "ignore.char" setting;
        // caller-supplied ones are appended after them.
        final String[] defaultIgnoreChar = StringUtil.toArray(Config.getString("ignore.char"), ",");
        if (addIgnoreChar != null && addIgnoreChar.length > 0) {
            final String[] ignoreChar = new String[defaultIgnoreChar.length + addIgnoreChar.length];
            System.arraycopy(defaultIgnoreChar, 0, ignoreChar, 0, defaultIgnoreChar.length);
            System.arraycopy(addIgnoreChar, 0, ignoreChar, defaultIgnoreChar.length, addIgnoreChar.length);
            return isChineseBase(str, ignoreChar);
        } else {
            return isChineseBase(str, defaultIgnoreChar);
        }
    }

    /**
     * 验证字符串是否包含中文字符
     * 
     * @param str
     * @return
     */
    public static boolean isChinese(final String str) {
        if (StringUtil.isEmpty(str)) {
            return false;
        }
        return isChinese(str, new String[0]);
    }

    /**
     * 验证字符串是否包含中文字符
     * 
     * @param str
     * @param ignoreChar 忽略的字符
     * @return
     */
    private static boolean isChineseBase(String str, final String[] ignoreChar) {
        if (StringUtil.isEmpty(str)) {
            return false;
        }

        // Ignored characters are stripped before scanning, so text made only of ignored characters
        // reports no Chinese.
        if (ignoreChar != null) {
            for (int i = 0; i < ignoreChar.length; i++) {
                // Each ignore entry is removed as literal text; the lower-cased form is removed as
                // well.
                str = str.replace(ignoreChar[i], "").replace(ignoreChar[i].toLowerCase(), "");
            }
        }
        final int length = str.length();
        for (int i = 0; i < length; i++) {
            // Encodes the rest of the string with the platform default charset and looks only at
            // the first byte, which belongs to the character at position i.
            final byte[] bytes = str.substring(i).getBytes();
            // A first byte above 0x80 marks a non-ASCII character; plain ASCII always encodes
            // below 0x80 and never triggers this.
            if ((bytes[0] & 0x0ff) > 0x80) { // 有中文字符
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unused")
    public static boolean isChinese(final Object obj, final String fields) {
        // Field names are split on commas and read as simple bean properties; the first field
        // whose value contains Chinese returns true.
        final String[] fieldArray = fields.split(",");
        String value = null;
        for (final String field : fieldArray) {
            try {
                value = BeanUtils.getSimpleProperty(obj, field);
                if (isChinese(value)) {
                    return true;
                }
                BeanUtils.setProperty(fields, field, value);
            } catch (final Exception e) {
                // A property that cannot be read is reported and skipped, and the loop goes on to
                // the next field.
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean containsValue(final String[] array, final String value) {
        boolean contain = false;
        for (final String item : array) {
            // Comparison ignores case, so "ABC" is found in an array holding "abc".
            if (StringUtil.equalsIgnoreCase(item, value)) {
                contain = true;
                break;
            }
        }
        return contain;
    }

    /**
     * Returns the value when it is in the array, else the default, which lets callers restrict
     * input to an allowed set.
     */
    public static String containsValue(final String[] array, final String value, final String defaultValue) {
        if (containsValue(array, value)) {
            return value;
        } else {
            return defaultValue;
        }
    }

    public static boolean isIds(final String ids) {
        if (StringUtil.isBlank(ids)) {
            return false;
        }
        // Rejects a leading or trailing comma, so "1,2,3" passes and ",1" or "1," fail; inner
        // empty entries such as "1,,2" are still accepted.
        if (!ids.endsWith(",") && !ids.startsWith(",")) {
            // Everything except digits and commas is removed; any leftover character means the
            // list is invalid.
            return StringUtil.isBlank(ids.replaceAll("[0-9,]", ""));
        } else {
            return false;
        }
    }

    public static boolean containsValue(final int[] array, final int value) {
        boolean contain = false;
        for (final int item : array) {
            if (item == value) {
                contain = true;
                break;
            }
        }
        return contain;
    }

    public static int containsValue(final int[] array, final int value, final int defaultValue) {
        if (containsValue(array, value)) {
            return value;
        } else {
            return defaultValue;
        }
    }

    public static String filterChinese(String str) {
        String result = str;
        int removed = 0;
        // Each pass removes only the first non-ASCII character found, using the same first-byte
        // test as isChineseBase.
        for (int i = 0; i < result.length(); i++) {
            final byte[] bytes = result.substring(i).getBytes();
            if ((bytes[0] & 0x0ff) > 0x80) {
                result = result.substring(0, i) + result.substring(i + 1);
                removed++;
                break;
            }
        }
        // After a removal the method calls itself on the shorter string and stops once a pass
        // removes nothing, so "a中b文" becomes "ab".
        if (removed > 0) {
            removed = 0;
            result = filterChinese(result);
        }
        return result;
    }

    public static boolean isIP(final String str) {
        if (StringUtil.isBlank(str)) {
            return false;
        }
        // 做字符串基本字符判断
        if (str.length() < 7 || str.length() > 15) {
            return false;
        }
        final boolean result = Validator.patternIP.matcher(str).matches();
        if (!result) {
            return false;
        }
        // The pattern guarantees exactly four numeric parts, so indexing 0 to 3 is in range;
        // leading zeros such as "010" are accepted.
        final String[] ips = str.split("\\.");
        int subIp;
        for (int i = 0; i < 4; i++) {
            subIp = Integer.parseInt(ips[i]); // 不用检查异常，因为上面的正则表达式已经限定了必须都是数字
            if (subIp > 255) {
                return false;
            }
        }
        return true;

    }

    public static boolean isInnerIP(final String ip) {

        if (!isIP(ip)) {
            return false;
        }
        // 判断是否是内网地址
        // 私有IP：A类 10.0.0.0-10.255.255.255
        // B类 172.16.0.0-172.31.255.255
        // C类 192.168.0.0-192.168.255.255
        if (ip.substring(0, 3).equals("10.") || ip.substring(0, 7).equals("192.168")) {
            return true;
        } else {
            if (ip.substring(0, 4).equals("172.")) {
                final String[] ips = ip.split("\\.");
                if (ips != null && ips.length > 3) {
                    final int num = StringUtil.toInt(ips[1], 0);
                    return num >= 16 && num <= 31;
                }

            }
        }
        return false;
    }

}
