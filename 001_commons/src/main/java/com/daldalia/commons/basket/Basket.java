package com.daldalia.commons.basket;

import com.daldalia.commons.entity.Inquiry;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Every operation that changes or reads items takes the servlet request and response, so basket
 * state may travel with the HTTP exchange.
 */
public interface Basket extends SuperBasket{
   /** Add items to the basket. */
   public void addItems(HttpServletRequest request,HttpServletResponse response);

   /** Remove items from the basket. */
   public void removeItems(HttpServletRequest request,HttpServletResponse response);

   /** 
    * Get the 'BasketItem's stored in the basket.
    *
    * @return a list of basket items
    */
  public List<BasketItem> getItems(HttpServletRequest request,HttpServletResponse response);

   /** Checks whether the basket contains the given item. */
   public boolean contains(int listid, String listtype);

   /** Checks whether the basket contains the given item, looked up by member id. */
   public boolean contains(String memberId, String listtype);

   /**
    * Sets the upper bound on how many items the basket holds.
    */
   public void setMaxSize(int maxSize);
  
   /** 
    * Set the type the basket is used from.
    */
   public void setFromType(String fromType);
   
   /**
    * Get the size of baskets with display redundancy or not.
    */
   public int getSize(boolean isNoDisplayRedundancy);
   
   /** Get the size of basket.
    */
   public int getSize();

   /**
    * Get the size of the company.
    */
   public int getCompanySize();  

   /**
    * Get the size of the products.
    */
   public int getProductSize();
   
   /**
    * Get the size of the tradeLeads .
    */
   public int getTradeSize();

  /**
   * Builds a map from String keys to lists of objects out of an inquiry and the given basket
   * items. Neither the keys nor the element types are fixed by this interface, so callers depend
   * on the implementation for both.
   */
  public Map<String, List<Object>> getMailAndInquiryList(Inquiry inquiry, List<BasketItem> baskets);
}
