/*
 * Shared basket strings: cookie names in a plain and an _EN form, the separators used inside
 * cookie values, and the name and values of the item-fetch parameter.
 */
package com.daldalia.commons.basket;

public interface SuperBasket {
	public static final String PRODUCT = "hs_basket_product";
	public static final String TRADE = "hs_basket_trade";
	public static final String COMPANY = "hs_basket_company";
	public static final String PRODUCT_EN = "hs_en_basket_product";
	public static final String TRADE_EN = "hs_en_basket_trade";
	public static final String COMPANY_EN = "hs_en_basket_company";
	public static final String TMP_B2B_INQUIRY_EN = "hs_en_basket_inquiry";
	public static final String TMP_B2B_INQUIRY = "hs_basket_inquiry";
	/**
	 * Joins ids within one cookie list, as in 3_7_12; VALUE_SPLIT separates the three lists in the
	 * inquiry value.
	 */
	public static final String ITEM_SPLIT = "_";
	public static final String VALUE_SPLIT = "-";
	public static final String GET_METHOD = "get_item_method";
	public static final String GET_ALL = "get_all_item";
	public static final String GET_SELECTED = "get_selected_item";
	public static final String GET_SINGLE = "get_single_item";
	public static final String GET_ONLINE = "get_online_item";
	public static final String GET_BY_COMPANY = "get_company_item";
	
}
