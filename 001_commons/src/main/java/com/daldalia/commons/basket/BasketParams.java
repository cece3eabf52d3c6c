/*
 * Plain value holder for the BasketParams argument of NewBasket's addItems, removeItems and
 * getItems, with four string properties and no logic of its own. Three of its property names match
 * the cookie names that ENBasketFactory.removeBasket expires, and every value is stored and
 * returned exactly as given, with no check on null or format.
 */
package com.daldalia.commons.basket;

import com.daldalia.commons.entity.Entity;

public class BasketParams extends Entity{

	private static final long serialVersionUID = -6917186983080906106L;
	
	private String hs_en_basket_product;
	private String hs_en_basket_trade;
	private String hs_en_basket_company;
	private String get_item_method;

	public String getHs_en_basket_product() {
		return hs_en_basket_product;
	}
	public void setHs_en_basket_product(String hs_en_basket_product) {
		this.hs_en_basket_product = hs_en_basket_product;
	}
	public String getHs_en_basket_trade() {
		return hs_en_basket_trade;
	}
	public void setHs_en_basket_trade(String hs_en_basket_trade) {
		this.hs_en_basket_trade = hs_en_basket_trade;
	}
	public String getHs_en_basket_company() {
		return hs_en_basket_company;
	}
	public void setHs_en_basket_company(String hs_en_basket_company) {
		this.hs_en_basket_company = hs_en_basket_company;
	}
	public String getGet_item_method() {
		return get_item_method;
	}
	public void setGet_item_method(String get_item_method) {
		this.get_item_method = get_item_method;
	}

}
