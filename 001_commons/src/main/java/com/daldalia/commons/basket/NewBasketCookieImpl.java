/*
 * Keeps a visitor's inquiry basket across requests: the constructor decodes three id cookies into
 * lists, addItems and removeItems change those lists in memory, and each change writes all three
 * cookies back. getItems chooses which ids to show: the whole basket, one list, or ids passed in
 * the request. Except for the whole basket, it records that choice in a separate inquiry cookie,
 * then hands the ids to findDetailByIds. findDetailByIds reads products, trades and their
 * companies from the database and returns one BasketItem per shown product, trade or company.
 * Cookie names and some trade column names switch on whether lang is "en".
 */
package com.daldalia.commons.basket;

import com.daldalia.commons.Global;
import com.daldalia.commons.basket.BasketItem.Product;
import com.daldalia.commons.basket.BasketItem.Trade;
import com.daldalia.commons.jdbc.JdbcUtil;
import com.daldalia.commons.jdbc.JdbcUtilFactory;
import com.daldalia.commons.util.Coder;
import com.daldalia.commons.util.StringUtil;
import com.daldalia.commons.util.WebUtil;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Inquiry basket kept in browser cookies: three id lists (companies, products, trades), each
 * capped at maxSize and rewritten as a whole cookie after every change.
 */
public class NewBasketCookieImpl implements NewBasket {
	/**
	 * Cookie domain; it is set on written cookies only when it is not empty.
	 */
	private String domain;
	/**
	 * Only the value get_all_item (SuperBasket.GET_ALL) changes getItems; it stays null until
	 * setFromType is called.
	 */
	private String fromType;
	private int maxSize = 20;
	private List<Integer> companies = new ArrayList<Integer>(20);
	private List<Integer> products = new ArrayList<Integer>(20);
	private List<Integer> trades = new ArrayList<Integer>(20);
	/**
	 * "en" picks the _EN cookie names and the tradeId/tradeName columns; any other value, null
	 * included, picks the plain names and proId/proName.
	 */
	private String lang = null;
	
	public NewBasketCookieImpl(HttpServletRequest request, String domain,String lang) {
		super();
		this.domain = domain;
		// lang must be set before the get*Key calls below, since they use it to choose which
		// cookies to read.
		this.lang = lang;
		String companyIds = Coder.decodeX2(WebUtil.getCookieValue(request, getCompanyKey()));
		String productIds = Coder.decodeX2(WebUtil.getCookieValue(request, getProductKey()));
		String tradeIds = Coder.decodeX2(WebUtil.getCookieValue(request, getTradeKey()));
		// Ids come from a "_"-joined cookie value; entries that are not positive integers are
		// dropped, and maxSize is not applied while loading.
		companies.addAll(toList(companyIds));
		products.addAll(toList(productIds));
		trades.addAll(toList(tradeIds));
	}

	/**
	 * 加入到此次询盘篮子
	 */
	public void addItems(HttpServletRequest request,
			HttpServletResponse response, BasketParams params) {		
		String[] companyValues = StringUtil.split(params.getHs_en_basket_company(),",");
		String[] productValues = StringUtil.split(params.getHs_en_basket_product(), ",");
		String[] tradeValues = StringUtil.split(params.getHs_en_basket_trade(), ",");
		try {
			// The lists are filled in turn, so an overflow in companies ends the request before
			// any product or trade id is looked at.
			final List<Integer> comIdList = toList(companyValues);
			for (final int comId : comIdList) {
				// An id already in the basket is not stored again.
				if (companies.contains(comId)) {
					continue;
				}
				companies.add(comId);
				// The id is added first and then, if the list overflows, the entry at index
				// maxSize (the one just added) is removed, so ids added before the overflow
				// stay and later ids in the same request are skipped.
				if(companies.size() > maxSize) {
					companies.remove(maxSize);
					// With maxSize 20, 19 stored companies and a request of "5,6,7": 5 fills slot
					// 20, 6 is added then removed, the exception ends the loop, and 7 is never
					// tried.
					throw new BasketMaxSizeException();
				}
			}
			final List<Integer> proIdList = toList(productValues);
			for (final int proId : proIdList) {
				if (products.contains(proId)) {
					continue;
				}
				products.add(proId);
				if(products.size() > maxSize) {
					products.remove(maxSize);
					throw new BasketMaxSizeException();
				}
			}
			final List<Integer> tradeIdList = toList(tradeValues);
			for (final int tradeId : tradeIdList) {
				if (trades.contains(tradeId)) {
					continue;
				}
				trades.add(tradeId);
				if(trades.size() > maxSize) {
					trades.remove(maxSize);
					throw new BasketMaxSizeException();
				}
			}
		} finally {
			// This runs in finally so the cookies are rewritten even when BasketMaxSizeException
			// escapes, which keeps the ids added before the overflow.
			save(request, response, getCompanyKey(), companies);
			save(request, response, getProductKey(), products);
			save(request, response, getTradeKey(), trades);
		}
	}

	public void removeItems(HttpServletRequest request,
			HttpServletResponse response, BasketParams params) {	
		String[] companyIdArray = StringUtil.split(params.getHs_en_basket_company(),",");
		String[] productIdArray = StringUtil.split(params.getHs_en_basket_product(), ",");
		String[] tradeIdArray = StringUtil.split(params.getHs_en_basket_trade(), ",");
		final List<Integer> comIdList = toList(companyIdArray);
		// The loop variable is an Integer, so remove(Object) deletes by value; an int would call
		// remove(int) and delete by index. Ids not in the basket are ignored.
		for (final Integer comId : comIdList) {
			companies.remove(comId);
		}
		final List<Integer> proIdList = toList(productIdArray);
		for (final Integer proId : proIdList) {
			products.remove(proId);
		}
		final List<Integer> tradeIdList = toList(tradeIdArray);
		for (final Integer tradeId : tradeIdList) {
			trades.remove(tradeId);
		}
		// All three cookies are rewritten even if nothing was removed.
		save(request, response, getCompanyKey(), companies);
		save(request, response, getProductKey(), products);
		save(request, response, getTradeKey(), trades);
	}

	public List<BasketItem> getItems(HttpServletRequest request,
			HttpServletResponse response, BasketParams params) {
		String companyIds = "";
		String productIds = "";
		String tradeIds = "";
		
		// The whole basket is shown and no inquiry cookie is written.
		if ("get_all_item".equals(this.fromType)) {
			companyIds = StringUtil.toIntString(companies, ",");
			productIds = StringUtil.toIntString(products, ",");
			tradeIds = StringUtil.toIntString(trades, ",");
			return findDetailByIds(companyIds, productIds, tradeIds);
		}   else {	 
			// get_item_method is matched case-insensitively against the lang-dependent cookie
			// names; a match shows only that list and leaves the other two id strings empty.
			if(getCompanyKey().equalsIgnoreCase(params.getGet_item_method())){
				companyIds = StringUtil.toIntString(companies, ",");
			} else if (getProductKey().equalsIgnoreCase(params.getGet_item_method())) {
				productIds = StringUtil.toIntString(products, ",");
			} else if (getTradeKey().equalsIgnoreCase(params.getGet_item_method())) {
				tradeIds = StringUtil.toIntString(trades, ",");
			} else {
				// Any other method value shows the ids sent in the request rather than those in
				// the basket, after the same filtering to positive integers.
				String[] companyIdArray = StringUtil.split(params.getHs_en_basket_company(),",");
				String[] productIdArray = StringUtil.split(params.getHs_en_basket_product(), ",");
				String[] tradeIdArray = StringUtil.split(params.getHs_en_basket_trade(), ",");

				companyIds = StringUtil.toIntString(toList(companyIdArray), ",");
				productIds = StringUtil.toIntString(toList(productIdArray), ",");
				tradeIds = StringUtil.toIntString(toList(tradeIdArray), ",");
			}		
			// Companies "3,4" with no products or trades are stored here as "3|4-0-0", before the
			// lookup runs.
			String cookieValue = getCookieValue(companyIds, productIds, tradeIds);
			save(request, response, getInquiryKey(), cookieValue);

			return findDetailByIds(companyIds, productIds, tradeIds);
		}	
	}
	/**
	 * 查询询盘篮子中的信息，筛选为在线的信息
	 */
	public List<BasketItem> findDetailByIds(String companyIds, String productIds, String tradeIds) {
		final JdbcUtil jw = JdbcUtilFactory.getInstance().getJdbcUtil();
		try {
			List<String> comIds = null;
			final StringBuilder addComIds = new StringBuilder();
			// comIds remembers which companies were asked for directly, so only those get an item
			// of their own at the end.
			if(StringUtil.isNotEmpty(companyIds)) {
				comIds = StringUtil.toArrayList(companyIds, ",");
				addComIds.append(companyIds);
			}
			final List<BasketItem> basketItemList = new ArrayList<BasketItem>();	
			final List<Product> allProductList = new ArrayList<Product>();
			final List<Trade> allTradeList = new ArrayList<Trade>();
			if(StringUtil.isNotEmpty(productIds)) {
				StringBuilder sql = new StringBuilder();			
				sql.append("select p.proId,p.imgPath,p.proName,p.model,p.comId,p.keywords,p.catId,p.userId");
				sql.append(" from Product p");
				sql.append(" where p.proId in(").append(productIds).append(")");				
				sql.append(" && p.state > ").append(Global.STATE_REJECT);
				// find_in_set over the same comma list returns rows in the order the ids were
				// given; rows with state at or below Global.STATE_REJECT are skipped.
				sql.append(" order by find_in_set(p.proId, '").append(productIds).append("')");
				jw.query(sql.toString());
				while (jw.resultNext()) {
					final Product product = new Product();
					product.setProId(jw.getInt("proId"));
					product.setComId(jw.getInt("comId"));
					product.setImgPath(jw.getString("imgPath"));
					product.setProName(jw.getString("proName"));
					product.setModel(jw.getString("model"));
					product.setKeywords(jw.getString("keywords"));
					product.setCatId(jw.getInt("catId"));
					product.setUserId(jw.getInt("userId"));
					allProductList.add(product);
					// The owning company is queued for the company query so the product can later
					// be given that company's contact details.
					addComIds.append(",").append(product.getComId());
				}
			}
			if(StringUtil.isNotEmpty(tradeIds)) {
				StringBuilder sql = new StringBuilder();			
				sql.append("select t.imgPath,t.comId,t.keywords,t.tradeType,t.catId,t.userId")
					.append(",").append(getTradeId("t.")).append(",").append(getTradeName("t."));
				sql.append(" from Trade t");
				sql.append(" where t.tradeId in (").append(tradeIds).append(")");
				sql.append(" && t.state > ").append(Global.STATE_REJECT);
				sql.append(" order by find_in_set(t.tradeId, '").append(tradeIds).append("')");
				jw.query(sql.toString());
				while (jw.resultNext()) {
					final Trade trade = new Trade();
					trade.setTradeId(jw.getInt(getTradeId(null)));
					trade.setImgPath(jw.getString("imgPath"));
					trade.setTradeName(jw.getString(getTradeName(null)));
					trade.setComId(jw.getInt("comId"));
					trade.setKeywords(jw.getString("keywords"));
					trade.setTradeType(jw.getInt("tradeType"));
					trade.setCatId(jw.getInt("catId"));
					trade.setUserId(jw.getInt("userId"));
					allTradeList.add(trade);
					addComIds.append(",").append(trade.getComId());
				}
			}
			if(StringUtil.isNotEmpty(addComIds.toString())) {
				// When companyIds is empty the built list begins with the comma of the first
				// append, and a company appears once per chosen item it owns.
				String cIds = StringUtil.trimComma(addComIds.toString());
				StringBuilder sql = new StringBuilder();
				sql.append("select c.comId,c.comName,c.comType,u.province,u.city,c.memberId,u.email,c.memberType,c.catIds,c.keywords,c.country");
				sql.append(",u.userId,u.contact,u.mobile,u.isSms,cE.inquiryReceive");
				// isEmailConfirmed is selected only for "en", matching the read further down; the
				// two checks must change together or the read asks for a column the query did not
				// return.
				if( "en".equals(this.lang)){
					sql.append(",u.isEmailConfirmed");
				}
				sql.append(" from Company c left join Users u on c.comId = u.comId");
				sql.append(" left join CompanyExtra cE on c.comId = cE.comId");
				// Only rows joined to an admin user match, so a company without one is dropped,
				// and so are the products and trades that point to it.
				sql.append(" where u.isAdmin = ").append(Global.YES);
				sql.append(" and c.comId in(").append(cIds).append(")");				
				sql.append(" and c.state > ").append(Global.STATE_REJECT);
				sql.append(" order by find_in_set(c.comId, '").append(cIds).append("')");
				jw.query(sql.toString());				
				while (jw.resultNext()) {
					final BasketItem basketItem = new BasketItem();
					basketItem.setComId(jw.getInt("comId"));
					basketItem.setComName(jw.getString("comName"));
					basketItem.setComType(jw.getInt("comType"));
					basketItem.setMemberId(jw.getString("memberId"));
					basketItem.setMemberType(jw.getInt("memberType"));
					basketItem.setCatIds(jw.getString("catIds"));
					basketItem.setKeywords(jw.getString("keywords"));
					basketItem.setInquiryReceive(jw.getInt("inquiryReceive"));
					basketItem.setUserId(jw.getInt("userId"));					
					basketItem.setContact(jw.getString("contact"));	
					basketItem.setMobile(jw.getString("mobile"));	
					basketItem.setSms(jw.getInt("isSms")==1);
					if( "en".equals(this.lang)){
						basketItem.setEmailConfirmed(jw.getInt("isEmailConfirmed")==1);
					}
					basketItem.setEmail(jw.getString("email"));					
					basketItem.setCountry(jw.getString("country"));	
					basketItem.setProvince(jw.getString("province"));	
					basketItem.setCity(jw.getString("city"));	
	
					// Each matching product gets its own copy of the company item holding only
					// that product, so two chosen products of one company yield two entries. The
					// product also takes the company's contact, email, mobile and SMS flag.
					for (final Product p : allProductList) {
						if (p.getComId() == basketItem.getComId()) {
							p.setContact(basketItem.getContact());
							p.setEmail(basketItem.getEmail());
							p.setMobile(basketItem.getMobile());
							p.setSms(basketItem.isSms());
							final BasketItem copy = new BasketItem();
							// If copying fails, the message is printed and the partly filled copy
							// is still added.
							try {
								PropertyUtils.copyProperties(copy, basketItem);
							} catch (Exception e) {
								System.out.println(e.getMessage());
							}
							List<Product> pList = new ArrayList<Product>();
							pList.add(p);
							copy.setProductList(pList);
							basketItemList.add(copy);
						}
					}
					
					for (final Trade t : allTradeList) {
						if (t.getComId() == basketItem.getComId()) {
							t.setContact(basketItem.getContact());
							t.setEmail(basketItem.getEmail());
							t.setMobile(basketItem.getMobile());
							t.setSms(basketItem.isSms());
							final BasketItem copy = new BasketItem();
							try {
								PropertyUtils.copyProperties(copy, basketItem);
							} catch (Exception e) {
								System.out.println(e.getMessage());
							}
							List<Trade> tList = new ArrayList<Trade>();
							tList.add(t);
							copy.setTradeList(tList);
							basketItemList.add(copy);
						}
					}

					// The company's own entry comes after its product and trade entries, and only
					// when its id was among companyIds.
					if(comIds!=null){
						if(comIds.contains(String.valueOf(basketItem.getComId()))){
							basketItemList.add(basketItem);
						}
					}
				}
			}
			return basketItemList;
		} finally {
			// The connection goes back to the factory whether the queries return or throw.
			JdbcUtilFactory.getInstance().closeJdbcUtil(jw);
		}	
	}

	/**
	 * Empty parts become "0", so the value always has three parts joined by "-". Commas inside a
	 * part become "|", so products "8,9" alone give "0-8|9-0".
	 */
	private String getCookieValue(String companyIds, String productIds, String tradeIds) {
		final StringBuilder value = new StringBuilder();
		if(StringUtil.isEmpty(companyIds)){
			value.append("0");
		} else {
			value.append(companyIds);
		}
		value.append(SuperBasket.VALUE_SPLIT);
		if(StringUtil.isEmpty(productIds)){
			value.append("0");
		} else {
			value.append(productIds);
		}
		value.append(SuperBasket.VALUE_SPLIT);
		if(StringUtil.isEmpty(tradeIds)){
			value.append("0");
		} else {
			value.append(tradeIds);
		}
		return value.toString().replaceAll(",", "|");
	}
	

	private List<Integer> toList(String values) {
		String[] valueArray = StringUtil.split(values, SuperBasket.ITEM_SPLIT);
		return toList(valueArray);
	}
	
	/**
	 * Null yields an empty list. Each entry is trimmed and parsed with 0 as fallback, so text,
	 * zero and negatives are dropped while duplicates are kept: [" 4", "x", "4", "-2"] gives [4,
	 * 4].
	 */
	private List<Integer> toList(String[] values) {
		if(values == null) {
			return new ArrayList<Integer>(0);
		}
		final List<Integer> result = new ArrayList<Integer>(values.length);
		for (String value : values) {
			int id = StringUtil.toInt(value.trim(), 0);
			if(id > 0) {
				result.add(id);
			}
		}
		return result;
	}
	protected String getCompanyKey(){
		return "en".equals(this.lang) ? SuperBasket.COMPANY_EN : SuperBasket.COMPANY;
	}
	protected String getProductKey(){
		return "en".equals(this.lang) ? SuperBasket.PRODUCT_EN : SuperBasket.PRODUCT;
	}
	protected String getTradeKey(){
		return "en".equals(this.lang) ? SuperBasket.TRADE_EN : SuperBasket.TRADE;
	}
	protected String getInquiryKey(){
		return "en".equals(this.lang) ? SuperBasket.TMP_B2B_INQUIRY_EN : SuperBasket.TMP_B2B_INQUIRY;
	}
	/**
	 * pre is prepended for use in a SELECT; null gives the bare column label used when reading the
	 * row.
	 */
	protected String getTradeId(String pre){
		return ( pre == null ? "" : pre) + ("en".equals(this.lang) ? "tradeId" : "proId");
	}
	protected String getTradeName(String pre){
		return ( pre == null ? "" : pre) + ("en".equals(this.lang) ? "tradeName" : "proName");
	}
	public void setFromType(String fromType) {
		this.fromType = fromType;
	}

	/**
	 * This takes effect on the next addItems. Its overflow step removes index maxSize, which is
	 * the id just added only when the list held exactly maxSize ids before.
	 */
	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

	public int getMaxSize() {
		return this.maxSize;
	}
	
	private void save(HttpServletRequest request,
			HttpServletResponse response, String name, List<Integer> values) {
		// Ids are written with "_", the same ITEM_SPLIT the constructor splits on.
		save(request, response, name, StringUtil.toString(values.toArray(), "_"));
	}

	private void save(HttpServletRequest request,
			HttpServletResponse response, String name, String value) {
		final Cookie cookie = new Cookie(name, Coder.encodeX2(value));
		// Max age -1 makes a session cookie that the browser drops on exit; path "/" lets every
		// page of the site read it.
		cookie.setMaxAge(-1);
		cookie.setPath("/");
		if(StringUtil.isNotEmpty(domain)) {
			cookie.setDomain(domain);
		}
		response.addCookie(cookie);
	}

	public boolean contains(int id, String type) {
		// type is compared with the lang-dependent cookie names and must not be null; an unknown
		// type gives false.
		if(type.equals(getCompanyKey())) {
			return companies.contains(id);
		}
		if(type.equals(getProductKey())) {
			return products.contains(id);
		}
		if(type.equals(getTradeKey())){
			return trades.contains(id);
		}
		return false;
	}

	public int getCompanySize() {
		return companies.size();
	}
	public int getProductSize() {
		return products.size();
	}
	/**
	 * Counts entries over the three lists, so a company and one of its products count as two.
	 */
	public int getSize() {
		return this.companies.size() + this.products.size()+this.trades.size();
	}
	public int getTradeSize() {
		return this.trades.size();
	}
}
