/*
 * Holds the application's settings in one process-wide synchronized map of string keys to string
 * values, filled from the Config table by init or from properties and XML files, and read through
 * the static getters. After every load, process resolves %name% placeholders in all values against
 * other keys, so a placeholder may refer to a key from any earlier load. init also triggers
 * Constants.init when sys.base is set and lacks the CN host prefix it checks. getLogo adds a
 * time-limited cached lookup of the current logo image on top of the same map.
 */
package com.daldalia.commons;

import com.daldalia.commons.entity.Logo;
import com.daldalia.commons.jdbc.JdbcUtil;
import com.daldalia.commons.jdbc.JdbcUtilFactory;
import com.daldalia.commons.util.DateUtil;
import com.daldalia.commons.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Config {
	private static Log log = LogFactory.getLog(Config.class);
	/**
	 * Shared by every caller; getConfigs hands out this same instance, so a write through it is
	 * seen by all readers.
	 */
	private static Map<String, String> configs = Collections.synchronizedMap(new HashMap<String, String>());
	/**
	 * Read by getLogoPath when it builds a Logo; null counts as false.
	 */
	private static Boolean isCN;

	/**
	 * scope is a comma-separated list of extra scopes merged with 'common', so "a,b" reads rows of
	 * scopes common, a and b. Any failure, including an unresolved placeholder thrown by process,
	 * is only logged, and the connection is closed in finally.
	 */
	public static void init(String scope) {
		JdbcUtil jd = JdbcUtilFactory.getInstance().getJdbcUtil();
		try {
			StringBuilder sql = new StringBuilder();
			sql.append("select paramName,paramValue from Config");
			sql.append(" where scope in('common'");
			String[] scopes = scope.split(",");
			for (String scopeName : scopes) {
				sql.append(",").append("'").append(scopeName).append("'");
			}
			sql.append(")");
			jd.query(sql.toString());
			while (jd.resultNext()) {
				String key = jd.getString("paramName");
				String value = jd.getString("paramValue");
				configs.put(key, value);
			}
			// Stored before process runs, so other values can refer to it as %c%.
			configs.put("c", new DateUtil().getTime2()); // load timestamp
			process();
			// Constants is loaded only on this path, sharing the same open JdbcUtil before it is
			// closed below.
			if (configs.get("sys.base") != null && configs.get("sys.base").indexOf("http://cn.") == -1) {
                Constants.init(jd);
            }
		} catch (Exception e) {
			log.error("", e);
		} finally {
			if (jd != null) {
				jd.close();
			}
		}
	}

	public static boolean containsKey(String key) {
		return configs.containsKey(key);
	}

	public static boolean containsValue(String value) {
		return configs.containsValue(value);
	}

	public static void setString(String key, String value) {
		configs.put(key, value);
	}

	/**
	 * A missing key yields the key itself, so getString("x") returns "x" when x is unset; getInt
	 * and getBoolean inherit this.
	 */
	public static String getString(String key) {
		String value = configs.get(key);
		if (value == null) {
			value = key;
		}
		return value;
	}

	/**
	 * Synchronized on the class so the check and reload of logo_path run for one caller at a time.
	 * Example: an entry stamped 10:00 is served until 10:30, then getLogoPath queries again. A
	 * malformed entry, such as a path holding another |, also forces a reload.
	 */
	public synchronized static String getLogo() {
		// cached as "time|path", valid for 30 minutes
		String result = configs.get("logo_path");
		if (StringUtil.isNotBlank(result)) {
			String[] timeAndPath = result.split("\\|");
			if (timeAndPath.length == 2) {
				if (DateUtils.addMilliseconds(DateUtil.parseDateTime(timeAndPath[0]), (int) Global.LOGO_CACHE_TIME).after(new Date())) {
					result = timeAndPath[1];
				} else {
					result = null;
				}
			} else {
				result = null;
			}
		}

        // An empty result here means the cache was missing, expired or malformed.
        return StringUtils.isNotEmpty(result) ? result : getLogoPath();
	}

	/**
	 * Sets isCN before delegating; the flag only matters when the cache is stale and getLogoPath
	 * builds a Logo.
	 */
	public synchronized static String getLogoCN() {
	    isCN = true;
        return getLogo();
    }

	/**
	 * Picks the newest active Logo row whose time window contains now; with none, it joins
	 * sys.base and sys.logoPath. The result is stored with the current time as the entry getLogo
	 * parses. If the query throws, the error is logged, the cache is left as it was and null is
	 * returned.
	 */
	private static String getLogoPath(){
        String sql = "select imgPath from Logo where state = 1 and (startTime < now() and endTime > now()) order by startTime desc limit 1";
        JdbcUtil jd = JdbcUtilFactory.getInstance().getJdbcUtil();
        String result = null;
        try {
            result = jd.queryForString(sql);
            if (StringUtil.isBlank(result)) {
                result = configs.get("sys.base") + configs.get("sys.logoPath");
            } else {
            	result = new Logo(result, isCN != null && isCN).getRealImgPath();
            }
            configs.put("logo_path", Logo.toCache(new Date(), result));
        } catch (Exception e) {
            log.error(e);
        } finally{
            if (jd!=null) jd.close();
        }
        return result;
    }

	/**
	 * Throws NumberFormatException for a missing key, since the key text itself is then parsed.
	 */
	public static int getInt(String key) {
		return Integer.parseInt(getString(key));
	}

	/**
	 * Only a value equal to "true", ignoring case, gives true; a missing key gives false unless
	 * the key is itself "true".
	 */
	public static boolean getBoolean(String key) {
		return Boolean.parseBoolean(getString(key));
	}

	public static void loadFromProperties(String file) throws IOException {
		loadFromProperties(new String[]{file});
	}

	/**
	 * Files are read in order, and a later file overwrites keys set by an earlier one. If opening
	 * or parsing a file fails, the exception propagates, entries from earlier files stay in the
	 * map and process is not run.
	 */
	public static void loadFromProperties(String[] files) throws IOException {
		for (int i=0; i<files.length; i++) {
			Properties properties = new Properties();
			// Closed in finally even when load throws.
			FileInputStream in = new FileInputStream(new File(files[i]));
			try {
				properties.load(in);
			} finally {
				in.close();
			}
			Iterator<Map.Entry<Object, Object>> iter = properties.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<Object, Object> entry = iter.next();
				String key = (String) entry.getKey();
				String value = (String) entry.getValue();
				if (key!=null && value!=null) {
					configs.put(key, value);
				}
			}
		}
		process();
	}

	public static void loadFromXML(String file) throws IOException {
		loadFromXML(new String[]{file});
	}

	/**
	 * Same merge and failure rules as loadFromProperties, but each file is in the Properties XML
	 * format.
	 */
	public static void loadFromXML(String[] files) throws IOException {
		for (int i=0; i<files.length; i++) {
			Properties properties = new Properties();
			FileInputStream in = new FileInputStream(new File(files[i]));
			try {
				properties.loadFromXML(in);
			} finally {
				in.close();
			}
			Iterator<Map.Entry<Object, Object>> iter = properties.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<Object, Object> entry = iter.next();
				String key = (String) entry.getKey();
				String value = (String) entry.getValue();
				if (key!=null && value!=null) {
					configs.put(key, value);
				}
			}
		}
		process();
	}

	// process var (such as %xxx%)
	private static void process() {
		// find var
		Iterator<Map.Entry<String, String>> iter = configs.entrySet().iterator();
		// Distinct placeholder names in first-seen order, gathered from every value before any
		// replacement starts.
		List<String> vars = new ArrayList<String>();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			String value = entry.getValue();
			// Percent signs pair left to right: "a%x%b%y%" yields x and y, while a lone % or an
			// unpaired last one is ignored.
			int startIndex = value.indexOf("%");
			while (startIndex!=-1) {
				int endIndex = value.indexOf("%",startIndex+1);
				if (endIndex!=-1) {
					String var = value.substring(startIndex+1, endIndex);
					if (!vars.contains(var)) {
						vars.add(var);
						if (log.isDebugEnabled()) {
							log.debug("var:" + var);
						}
					}
					// Searching after the closing % keeps it from opening the next name.
					startIndex = value.indexOf("%", endIndex + 1);
				} else {
					break;
				}
			}
		}
		// replace var
		for (String var : vars) {
			// Lookup is exact-case, so a placeholder must name an existing key as written;
			// otherwise the exception stops processing with earlier names already replaced.
			// Example: with sys.base set to "/site", the value "%sys.base%/img" becomes
			// "/site/img".
			String varValue = configs.get(var);
			if (varValue == null) {
				throw new NoSuchElementException("not found key:" + var);
			}
			// Every entry is rewritten for each name, the entry the name refers to included.
			iter = configs.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = iter.next();
				// Matching ignores case, so %SYS.BASE% is also replaced by the value of sys.base.
				// The variable name is used as a regex; varValue is inserted literally.
				Pattern pattern = Pattern.compile("(\\%" + var + "\\%)", Pattern.CASE_INSENSITIVE);
				Matcher matcher = pattern.matcher(entry.getValue());
				StringBuffer buffer = new StringBuffer();
				for (boolean result = matcher.find(); result; result = matcher.find()) {
					matcher.appendReplacement(buffer, Matcher.quoteReplacement(varValue));
				}
				matcher.appendTail(buffer);
				// setValue through the entry changes the value in place without altering the map's
				// structure during iteration.
				entry.setValue(buffer.toString());
			}
		}
		// print
		int index = 0;
		// Debug listing only; iterating here has no effect on the map.
		iter = configs.entrySet().iterator();
		while (iter.hasNext()) {
			index ++;
			Map.Entry<String, String> entry = iter.next();
			if (log.isDebugEnabled()) {
				log.debug(index + "[key:" + entry.getKey() + "; value:" + entry.getValue() +"]");
			}
		}
		if (log.isDebugEnabled()) {
			log.debug("total: " + configs.size());
		}
	}

	/**
	 * Returns the live shared map, not a copy.
	 */
	public static Map<String, String> getConfigs() {
		return configs;
	}
}
