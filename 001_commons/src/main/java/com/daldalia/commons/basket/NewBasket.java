/*
 * Contract for the basket returned by ENBasketFactory.getNewBasket. It extends SuperBasket with
 * item operations that take the request, the response and a BasketParams, a membership test by id
 * and type, a settable maximum size, and separate counts for companies, products and trades.
 */
package com.daldalia.commons.basket;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface NewBasket extends SuperBasket{
	
	public void addItems(HttpServletRequest request,HttpServletResponse response,BasketParams bsParams);
	
	public void removeItems(HttpServletRequest request,HttpServletResponse response,BasketParams bsParams);
	
	public List<BasketItem> getItems(HttpServletRequest request,HttpServletResponse response,BasketParams bsParams);
	
	public boolean contains(int id,String type);
	
	public void setMaxSize(int maxSize);

	public int getMaxSize();
	
	public void setFromType(String fromType);
	
	public int getSize();
	
	public int getCompanySize();
	
	public int getProductSize();
	
	public int getTradeSize();

}
