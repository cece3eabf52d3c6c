/*
 * Holds China-site constants, the business-type labels and two tables loaded from the database:
 * member-type limits and product units. initMemberType and initProductUnit each rebuild their
 * collection and must run first; before then getMemberType throws NullPointerException and
 * getProductUnitList returns null. Three JNDI lookups give the main, slave and B2C data sources.
 */
package com.daldalia.commons;

import com.daldalia.commons.entity.cn.MemberType;
import com.daldalia.commons.entity.cn.ProductUnit;
import com.daldalia.commons.jdbc.JdbcUtil;
import com.daldalia.commons.jdbc.JdbcUtilFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * China site data source.
 */
public class CN extends Global{
	private static Log log = LogFactory.getLog(CN.class);
	public static final String LANG = "cn";

	public static final int SHOWTYPE0 = 0;
	public static final int SHOWTYPE1 = 1;
    public static final int SHOWTYPE2 = 2;
    public static final int SHOWTYPE3 = 3;
    public static final int SHOWTYPE4 = 4;

	/**
	 * Filled by the static block below with keys 1 to 8; public and mutable.
	 */
	public static Map<Integer, String> BUSINESS_TYPE = new HashMap<Integer, String>();

	static{
		BUSINESS_TYPE.put(1, "制造业");
		BUSINESS_TYPE.put(2, "贸易商");
		BUSINESS_TYPE.put(3, "服务商");
		BUSINESS_TYPE.put(4, "组织");
		BUSINESS_TYPE.put(5, "零售商");
		BUSINESS_TYPE.put(6, "代理");
		BUSINESS_TYPE.put(7, "采购办事处");
		BUSINESS_TYPE.put(8, "其它");
	}

	/**
	 * Uses the cn MemberType, which carries menuGroupMax where the English type carries
	 * menuItemMax.
	 */
	private static Map<Integer, MemberType> memberTypes;

	private static List<ProductUnit> unitList;

	/**
	 * Builds a fresh map on each call; a query error is logged, rows read before it stay, and the
	 * connection is closed in finally. A repeated typeId keeps the last row.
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
				memberType.setMenuGroupMax(jd.getInt("menuGroupMax"));
				memberType.setMenuMax(jd.getInt("menuMax"));
				memberType.setImgMax(jd.getInt("imgMax"));
				memberType.setVideoMax(jd.getInt("videoMax"));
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

	/**
	 * Returns the list itself, not a copy.
	 */
	public static List<ProductUnit> getProductUnitList() {
		return unitList;
	}

	public static void initProductUnit() {
		// Assigned before the query runs, so a reader during loading sees an empty or partly
		// filled list.
		unitList = new ArrayList<ProductUnit>();
		JdbcUtil jd = JdbcUtilFactory.getInstance().getJdbcUtil();
		try {
			jd.query("select unitId, unitStr from ProductUnit");
			while (jd.resultNext()) {
				ProductUnit unit = new ProductUnit();
				unit.setUnitId(jd.getInt("unitId"));
				unit.setUnitStr(jd.getString("unitStr"));
				unitList.add(unit);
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
	 * Looks up the China-site pool on every call; a naming failure is logged and null is returned.
	 */
	public static DataSource getDataSource() {
		DataSource ds = null;
		try {
			ds = (DataSource) (new InitialContext()).lookup("java:comp/env/jdbc/daldalia_cn");
		} catch (NamingException e) {
			log.error("failed to lookup jdbc/daldalia_cn", e);
		}
		return ds;
	}

	public static DataSource getSlaveDataSource() {
		DataSource ds = null;
		try {
			ds = (DataSource) (new InitialContext()).lookup("java:comp/env/jdbc/daldalia_cn_slave");
		} catch (NamingException e) {
			log.error("failed to lookup jdbc/daldalia_cn_slave", e);
		}
		return ds;
	}

	/**
	 * Third binding, for the B2C database, with the same null-on-failure rule as the other two
	 * lookups.
	 */
	public static DataSource getB2CDataSource() {
		DataSource ds = null;
		try {
			ds = (DataSource) (new InitialContext()).lookup("java:comp/env/jdbc/daldalia_b2c");
		} catch (NamingException e) {
			log.error("failed to lookup jdbc/daldalia_b2c", e);
		}
		return ds;
	}
}
