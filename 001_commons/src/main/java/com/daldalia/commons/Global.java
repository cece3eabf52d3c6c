/*
 * Base class of EN and CN that gathers shared integer codes, time units in milliseconds and a
 * certificate name table, so subclasses reach them as EN.FREE_SITE or CN.STATE_PASS.
 */
package com.daldalia.commons;

import java.util.HashMap;
import java.util.Map;

public class Global {

	/**
	 * Holds a key name string, not a flag value.
	 */
	public static final String DEBUG = "com.daldalia.commons.global.debug";
	public static final String PAGE_INDEX_SIZE = "page_index_size";
	/**
	 * Each unit builds on the one before in milliseconds: UNIT_MINUTE is 60,000, UNIT_DAY
	 * 86,400,000 and UNIT_WEEK 604,800,000, and the logo cache time of 30 minutes is 1,800,000,
	 * small enough for the int cast in Config.getLogo.
	 */
	public static final long UNIT_SECOND = 1000L;
	public static final long UNIT_MINUTE = UNIT_SECOND * 60;
	public static final long UNIT_HOUR = UNIT_MINUTE * 60;
	public static final long UNIT_DAY = UNIT_HOUR * 24;
	public static final long UNIT_WEEK = UNIT_DAY * 7;

	public static final int NO = 0;
	public static final int YES = 1;
	
	public static final int SEX_MAN = 1; // 男
	public static final int SEX_WOMAN = 2; // 女

	/**
	 * FREE_SITE is also the fallback type EN.getMemberType uses for a null company or a zero
	 * memberType2.
	 */
	public static final int FREE_SITE = 1; // 免费
	public static final int GOLD_SITE = 2; // 收费

	public static final int TRADE_SELL = 1; // 出售
	public static final int TRADE_BUY = 2; // 采购
	public static final int TRADE_COOP = 3; // 合作
	public static final int TRADE_DATED = 6;

	public static final int STATE_PASS = 20;
	public static final int STATE_WAIT = 15;
	public static final int STATE_REJECT_WAIT = 14;
	public static final int STATE_REJECT = 10;
	public static final int STATE_RECYCLE = 5;
	public static final int STATE_DELETE = 0;

	public static final int DISPLAY_LIST = 1; // 列表
	public static final int DISPLAY_GALLERY = 2; // 画廊

	public static final int INQUIRY_ACCEPTER_ADMIN = 1;
	public static final int INQUIRY_ACCEPTER_USER = 2;
	public static final int INQUIRY_ACCEPTER_BOTH = 3;

	//logo cache time
	public static final long LOGO_CACHE_TIME = UNIT_MINUTE*30;

	//quality certificate names
	public static Map<Integer, String> QUALITY_CERTS = new HashMap<Integer, String>();
	static {
		// Filled once when Global is loaded; keys 1 to 25 map to certificate labels, and the map
		// is public and mutable.
		QUALITY_CERTS.put(1, "GS");
		QUALITY_CERTS.put(2, "CE");
		QUALITY_CERTS.put(3, "GB");
		QUALITY_CERTS.put(4, "ISO9001");
		QUALITY_CERTS.put(5, "ISO9000");
		QUALITY_CERTS.put(6, "ISO9002");
		QUALITY_CERTS.put(7, "ISO9001:2000");
		QUALITY_CERTS.put(8, "ISO14000");
		QUALITY_CERTS.put(9, "ISO14001");
		QUALITY_CERTS.put(10, "ISO14004");
		QUALITY_CERTS.put(11, "ISO14010");
		QUALITY_CERTS.put(12, "OHSMS");
		QUALITY_CERTS.put(13, "ACS");
		QUALITY_CERTS.put(14, "COS");
		QUALITY_CERTS.put(15, "FDA");
		QUALITY_CERTS.put(16, "VDE");
		QUALITY_CERTS.put(17, "CSA");
		QUALITY_CERTS.put(18, "EEV");
		QUALITY_CERTS.put(19, "SSA");
		QUALITY_CERTS.put(20, "S-Mark");
		QUALITY_CERTS.put(21, "RoHS");
		QUALITY_CERTS.put(22, "UL");
		QUALITY_CERTS.put(23, "ISO/TS16949");
		QUALITY_CERTS.put(24, "CCC");
		QUALITY_CERTS.put(25, "ISO9001:2008");
	}
}
