/*
 * Holds English-site constants and the member-type limits for that site, and resolves its JNDI
 * data sources. initMemberType loads every MemberType row into a map keyed by typeId, which both
 * getMemberType methods read, so it must run before either is called. The Company overload takes
 * limits from the company itself when it is custom and from the loaded map otherwise. Shared codes
 * come from Global through inheritance.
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

/**
 * English site data source.
 */
public final class EN extends Global {
    private static Log log = LogFactory.getLog(EN.class);

    public static final String LANG = "en";
    /**
     * Composes to "hs_inquiry_email_en".
     */
    public static final String EMAIL_COOKIE = "hs_inquiry_email_" + LANG;

    // site category
    public static final int GOLD_SITE_NORMAL = 2;
    public static final int GOLD_SITE_PLATINA = 3;
    public static final int GOLD_SITE_DIAMOND = 4;
    public static final int INDIE_SITE = 10;
    //member center
    public static final int SUPPLIER = 1;
    public static final int BUYER = 2;
    public static final int BOTH = 3;
    //register type
    public static final int REG_NORMAL = 1;
    public static final int REG_TRADEALERT = 2;
    public static final int REG_INQUIRY = 3;
    public static final int REG_BUY_LEADING = 4;
    public static final int REG_INQUIRY_INDIE = 5;
    public static final int REG_WAP = 6;
    public static final int REG_ADMIN = 7;
    public static final int REG_EMAIL = 8;
    public static final int REG_TRADEALERT_SIMPLE = 10;
    public static final int REG_TRADESHOW = 11;

    //TRADEALERT_TYPE
    public static final int TRADEALERT_PRODUCT = 1;
    public static final int TRADEALERT_SUPPLIER_SELLING = 2;
    public static final int TRADEALERT_BUYER_BUYING = 3;
    public static final int TRADEALERT_COOP = 4;

    //TRADE_ADD_TYPE
    public static final int TRADE_ADD_COMMON = 1;
    public static final int TRADE_ADD_FREESITE = 2;
    public static final int TRADE_ADD_GOLDSITE = 3;
    public static final int TRADE_ADD_PRODUCT = 4;

    /**
     * Same numbers as GOLD_SITE_PLATINA and GOLD_SITE_DIAMOND.
     */
    public static final int PLATINUM_SITE = 3; // 白金
    public static final int DIAMOND_SITE = 4; // 钻石

    /**
     * null until initMemberType runs, so a lookup before then throws NullPointerException.
     */
    private static Map<Integer, MemberType> memberTypes;

    /**
     * Builds a fresh map on each call, so a reload drops types no longer in the table; a query
     * error is logged and keeps the rows read before it, and the connection is closed in finally.
     */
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
                // A repeated typeId keeps the last row read.
                memberTypes.put(memberType.getTypeId(), memberType);
            }
        } catch (Exception e) {
            log.error("", e);
        } finally {
            if (jd != null) {
                jd.close();
            }
        }
    }

    public static MemberType getMemberType(int memberType) {
        return memberTypes.get(memberType);
    }

    /**
     * Example: a non-custom company with memberType2 0 gets the FREE_SITE entry, one with
     * memberType2 3 gets entry 3, and null comes back when that type was not loaded.
     */
    public static MemberType getMemberType(Company company) {
        MemberType result = null;
        if (company == null) {
            result = memberTypes.get(EN.FREE_SITE);
        } else if(company.isCustom()){
            // A fresh object copying the company's own limits; its typeId is not set here.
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
            int memberType2 = company.getMemberType2();
            result = memberTypes.get(memberType2==0 ? EN.FREE_SITE : memberType2);
        }
        return result;
    }

    /**
     * Looks up the container-bound pool by JNDI name on every call; a naming failure is logged and
     * null is returned.
     */
    public static DataSource getDataSource() {
        DataSource ds = null;
        try {
            ds = (DataSource) (new InitialContext()).lookup("java:comp/env/jdbc/daldalia");
        } catch (NamingException e) {
            log.error("failed to lookup jdbc/daldalia", e);
        }
        return ds;
    }

    /**
     * Same lookup and null-on-failure rule as getDataSource, for the slave binding.
     */
    public static DataSource getSlaveDataSource() {
        DataSource ds = null;
        try {
            ds = (DataSource) (new InitialContext()).lookup("java:comp/env/jdbc/daldalia_slave");
        } catch (NamingException e) {
            log.error("failed to lookup jdbc/daldalia_slave", e);
        }
        return ds;
    }
}
