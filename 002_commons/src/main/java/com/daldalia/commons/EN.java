/*
 * Holds English-site constants for supplier levels, trade roles, registration sources, trade alert
 * types and trade publishing sources, plus a static cache of membership limits keyed by type id.
 * initMemberType must run before either getMemberType overload, because until then the map is
 * null. It reads every MemberType row through a JdbcUtil and builds a fresh map.
 * getMemberType(Company) turns a company into a set of limits, and the two DataSource getters look
 * their pools up through JNDI.
 */
package com.daldalia.commons;

import com.daldalia.commons.entity.Company;
import com.daldalia.commons.entity.MemberType;
import com.daldalia.commons.jdbc.JdbcUtil;
import com.daldalia.commons.jdbc.JdbcUtilFactory;

import java.util.HashMap;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class EN extends Global {
	private static Log log = LogFactory.getLog(EN.class);
	public static final String LANG = "en";

	// 客户端最后使用的Email
	public static final String EMAIL_COOKIE = "hs_inquiry_email_en";

	// 供应商等级
	public static final int GOLD_SITE_NORMAL = 2;
	public static final int GOLD_SITE_PLATINA = 3;
	public static final int GOLD_SITE_DIAMOND = 4;
	public static final int INDIE_SITE = 10; // 个人站

	/** 从事行业 买家和供应商 **/
	public static final int SUPPLIER = 1; // 供应商
	public static final int BUYER = 2; // 采购商
	public static final int BOTH = 3; // 两者都是

	/**
	 * 注册来源
	 */
	public static final int REG_NORMAL = 1;
	public static final int REG_TRADEALERT = 2;
	public static final int REG_INQUIRY = 3;
	public static final int REG_BUY_LEADING = 4;
	public static final int REG_INQUIRY_INDIE = 5;
	public static final int REG_WAP = 6;
	public static final int REG_ADMIN = 7;
	public static final int REG_EMAIL = 8;
	public static final int REG_TRADEALERT_SIMPLE = 10;

	/** 贸易提醒类型 **/
	public static final int TRADEALERT_PRODUCT = 1;
	public static final int TRADEALERT_SUPPLIER_SELLING = 2;
	public static final int TRADEALERT_BUYER_BUYING = 3;
	public static final int TRADEALERT_COOP = 4;

	/** 贸易发布来源 **/
	public static final int TRADE_ADD_COMMON = 1;
	public static final int TRADE_ADD_FREESITE = 2;
	public static final int TRADE_ADD_GOLDSITE = 3;
	public static final int TRADE_ADD_PRODUCT = 4;

	// Gold site version
	public static final int PLATINUM_SITE = 3;
	public static final int DIAMOND_SITE = 4;

	/**
	 * Null until initMemberType runs; each call replaces it with a new map rather than clearing
	 * the old one.
	 */
	private static Map<Integer, MemberType> memberTypes;

	public static void initMemberType() {
		memberTypes = new HashMap<Integer, MemberType>();
		JdbcUtil jd = JdbcUtilFactory.getInstance().getJdbcUtil();
		try {
			jd.query("select * from MemberType");
			while (jd.resultNext()) {
				MemberType memberType = new MemberType();
				memberType.setTypeId(jd.getInt("typeId"));
				memberType.setUserMax(jd.getInt("userMax"));
				memberType.setNewProMax(jd.getInt("newProMax"));
				memberType.setProductMax(jd.getInt("productMax"));
				memberType.setOptimizeProMax(jd.getInt("optimizeProMax"));
				memberType.setFeatureProMax(jd.getInt("featureProMax"));
				memberType.setTradeMax(jd.getInt("tradeMax"));
				memberType.setMenuMax(jd.getInt("menuMax"));
				memberType.setMenuItemMax(jd.getInt("menuItemMax"));
				memberType.setImgMax(jd.getInt("imgMax"));
				memberType.setVideoMax(jd.getInt("videoMax"));
				// Rows are keyed by typeId, so a duplicate typeId keeps the last row read.
				memberTypes.put(memberType.getTypeId(), memberType);
			}
		} catch (Exception e) {
			// A failure is logged and not rethrown, leaving the map with whatever rows were read
			// before it.
			log.error("", e);
		} finally {
			if (jd != null)
				jd.close();
		}
	}

	public static MemberType getMemberType(int memberType) {
		return memberTypes.get(memberType);
	}

	/**
	 * Returns the FREE_SITE entry for a null company, a new MemberType built from the company's
	 * own limits when it is custom, and otherwise the cached entry for memberType2. The custom
	 * result has no typeId set.
	 */
	public static MemberType getMemberType(Company company) {
		MemberType result = null;
		if (company == null) {
			result = memberTypes.get(EN.FREE_SITE);
		} else if (company.isCustom()) {
			result = new MemberType();
			result.setProductMax(company.getProductMax());
			result.setTradeMax(company.getTradeMax());
			result.setOptimizeProMax(company.getOptimizeProMax());
			result.setImgMax(company.getImgMax());
			result.setFeatureProMax(company.getFeatureProMax());
			result.setMenuItemMax(company.getMenuItemMax());
			result.setMenuMax(company.getMenuMax());
			result.setNewProMax(company.getNewProMax());
			result.setUserMax(company.getUserMax());
			result.setVideoMax(company.getVideoMax());
		} else {
			int companyMemberType = company.getMemberType2();
			// A memberType2 of 0 falls back to FREE_SITE; an id absent from the map yields null.
			result = memberTypes.get(companyMemberType == 0 ? EN.FREE_SITE : companyMemberType);
		}
		return result;
	}

	/** 得到数据库连接池 **/
	public static DataSource getDataSource() {
		// Returns null, after logging, when the JNDI lookup fails.
		DataSource ds = null;
		try {
			ds = (DataSource) new InitialContext().lookup("java:comp/env/jdbc/daldalia");
		} catch (NamingException e) {
			log.error("failed to lookup jdbc/daldalia", e);
		}
		return ds;
	}

	/** 得到数据库连接池 **/
	public static DataSource getSlaveDataSource() {
		// Same as getDataSource but for the slave pool name; null on failure.
		DataSource ds = null;
		try {
			ds = (DataSource) new InitialContext().lookup("java:comp/env/jdbc/daldalia_slave");
		} catch (NamingException e) {
			log.error("failed to lookup jdbc/daldalia_slave", e);
		}
		return ds;
	}
}
