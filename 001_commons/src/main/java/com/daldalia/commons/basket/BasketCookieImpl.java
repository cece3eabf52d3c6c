/*
 * Keeps a basket of company, product and trade ids in three browser cookies, and turns basket
 * selections into item lists, mails and inquiry records. The constructor parses the cookies into
 * insertion-ordered maps keyed by id. The add and remove methods change those maps from request
 * parameters and write the changed cookies back through save. getItems picks a way to gather ids,
 * may store that choice in the hs_basket_inquiry cookie so a later request can replay it, and
 * passes comma-separated id lists to the subclass's findSingle or findAll. getMailAndInquiryList
 * then routes each returned item to mails and Inquiry copies.
 */
package com.daldalia.commons.basket;

import com.daldalia.commons.Global;
import com.daldalia.commons.entity.Inquiry;
import com.daldalia.commons.mail.Mail;
import com.daldalia.commons.mail.MailFactory;
import com.daldalia.commons.util.StringUtil;
import com.daldalia.commons.util.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * 购物筐类: BasketCookieImpl
 * <p>
 * 提供了找到BasketItemList 和 InquiryItemMap.
 * <p>
 * 访问基类时需要从继承这种引用该方法，以符合不同用户的需要。
 */
public abstract class BasketCookieImpl implements Basket {
	private static final Log log = LogFactory.getLog(BasketCookieImpl.class);

	/**
	 * Cookie domain; save applies it only when non-empty, otherwise the container's default domain
	 * is used.
	 */
	private String domain;
	/**
	 * When set, this value is used in getItems instead of the get_item_method request parameter.
	 */
	private String fromType;
	/**
	 * Company limit enforced by checkMaxSize before every insertion.
	 */
	private int maxSize =100;
	/**
	 * Each map is keyed by the id part of an entry and keeps cookie order because stringToMap
	 * builds a LinkedHashMap; company entries carry an empty cId.
	 */
	private Map<String, TmpItem> companies;//cId
	private Map<String, TmpItem> products;//pId,cId
	private Map<String, TmpItem> trades;//tId,cId

	/**
	 * One basket entry in the cookie form "id-cId", where cId names the owning company.
	 */
	class TmpItem {
		public String id;
		public String cId;

		public TmpItem() {
		}

		/**
		 * Each part is kept only when StringUtil.toInt does not turn it into 0, otherwise it
		 * becomes "": "12-5" gives id "12" and cId "5", "12" gives cId "", and "x-5" gives id "".
		 */
		public TmpItem(String value) {
			// value: id-cId
			String[] parts = StringUtil.split(value, "-");
			id = parts.length > 0 ? StringUtil.toInt(parts[0], 0) == 0 ? "" : parts[0] : "";
			cId = parts.length > 1 ? StringUtil.toInt(parts[1], 0) == 0 ? "" : parts[1] : "";
		}

		/**
		 * Reverses the parsing, so company entries with no cId are written back as the bare id.
		 */
		public String toString() {
			if (StringUtil.isNotEmpty(cId)) {
				return id + "-" + cId;
			} else {
				return id;
			}
		}
	}

	/**
	 * <p>
	 * CookieBasket 构造函数.
	 * 
	 * @param request
	 *            读取筐内容的请求.
	 * @param domain
	 *            cookie 的域.
	 */
	public BasketCookieImpl(HttpServletRequest request, String domain) {
		// The maps reflect the cookies of this request only; a change lasts only once save adds a
		// new cookie to the response.
		this.domain = domain;
		String companyIds = WebUtil.getCookieValue(request, "hs_basket_company");
		String productIds = WebUtil.getCookieValue(request, "hs_basket_product");
		String tradeIds = WebUtil.getCookieValue(request, "hs_basket_trade");
		companies = stringToMap(companyIds);
		products = stringToMap(productIds);
		trades = stringToMap(tradeIds);
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}
	
	/**
	 * With all false, companies are counted only when the basket has no products and no trades: 3
	 * companies and 2 products give 5 for all and 2 otherwise, while 3 companies alone give 3
	 * either way.
	 */
	public int getSize(boolean all) {
		int size = 0;
		if(all){
			size = products.size()+trades.size()+companies.size();
		}else{
			size = products.size()+trades.size();
			if(size<=0){
				size=companies.size();
			}
		}
		return size;
	}

	public int getSize() {
		return getSize(true);
	}

	public int getCompanySize() {
		return companies.size();
	}

	public int getProductSize() {
		return products.size();
	}
	public int getTradeSize() {
		return trades.size();
	}

	public boolean contains(int id, String type) {
		return contains(id+"", type);
	}
	
	public void setFromType(String fromType) {
		this.fromType = fromType;
	}

	/**
	 * type must be one of the three cookie names, and any other name gives false; id is matched
	 * against the map keys, so pass the id alone, not "id-cId".
	 */
	public boolean contains(String id, String type) {
		if (type.equals("hs_basket_company")) {
			return companies.containsKey(id);
		} else if (type.equals("hs_basket_product")) {
			return products.containsKey(id);
		} else if (type.equals("hs_basket_trade")) {
			return trades.containsKey(id);
		}
		return false;
	}

	/**
	 * Parameter values use the same "id-cId" form as the cookies, and each kind is added and saved
	 * only when the request carries at least one value for it.
	 */
	public void addItems(HttpServletRequest request, HttpServletResponse response) {
		String[] companyValues = WebUtil.getParamValues(request, "hs_basket_company");
		String[] productValues = WebUtil.getParamValues(request, "hs_basket_product");
		String[] tradeValues = WebUtil.getParamValues(request, "hs_basket_trade");
		if (companyValues.length > 0) {
			addCompanies(request, response, companyValues);
		}
		if (productValues.length > 0) {
			addProducts(request, response, productValues);
		}
		if (tradeValues.length > 0) {
			addTrades(request, response, tradeValues);
		}
	}

	public List<BasketItem> getItems(HttpServletRequest request, HttpServletResponse response) {
		List<BasketItem> list = null;
		// A fromType set on the instance wins over the request parameter. If neither is present,
		// method is "" and the online list is used.
		String method = fromType;
		if (StringUtil.isEmpty(method)) {
			method = WebUtil.getParam(request, "get_item_method");
		}
		if (method.equalsIgnoreCase("get_all_item")) {// 询价全部
			list = getListByBasketAll();
		} else if (method.equalsIgnoreCase("get_selected_item")) {// 询问选择
			list = getListByBasketSelected(request, response);
		} else if (method.equalsIgnoreCase("get_single_item")) {// 询问单
			list = getListBySingle(request, response);
		} else if (method.equalsIgnoreCase("get_company_item")) {// 公司中来的
			list = getListByCompany(request);
		} else if (method.equalsIgnoreCase("get_online_item")) {
			list = getListByOnline(request, response);
		} else {
			if (log.isDebugEnabled()) {
				log.debug("用户登入后过来的询盘");
			}
			list = getListByOnline(request, response);
		}
		// Several branches can yield null (no matching parameters, no replayable cookie), so
		// callers always receive a list.
		return list != null ? list : new ArrayList<BasketItem>();
	}

	/**
	 * The request names companies in hs_basket_company and, per company, the products and trades
	 * to drop in parameters suffixed with "-" plus the company id; without any company parameter
	 * nothing changes and no cookie is written.
	 */
	public void removeItems(HttpServletRequest request, HttpServletResponse response) {
		String[] companyIdArray = WebUtil.getParamValues(request, "hs_basket_company");
		String[] productIdArray;
		String[] tradeIdArray;
		if (companyIdArray.length <= 0) {
			return;
		}
		class Temp {
			String companyId;
			String[] productIdArray;
			String[] tradeIdArray;

			Temp(String companyId, String[] productIdArray, String[] tradeIdArray) {
				this.companyId = companyId;
				this.productIdArray = productIdArray;
				this.tradeIdArray = tradeIdArray;
			}
		}
		List<Temp> tempList = new ArrayList<Temp>();
		// for delete
		for (String companyId : companyIdArray) {
			productIdArray = WebUtil.getParamValues(request, "hs_basket_product-" + companyId);
			tradeIdArray = WebUtil.getParamValues(request, "hs_basket_trade-" + companyId);
			tempList.add(new Temp(companyId, productIdArray, tradeIdArray));
		}
		for (Temp item : tempList) {
			// A company sent with no products or trades selected is removed together with
			// everything it owns.
			if (item.productIdArray.length <= 0 && item.tradeIdArray.length <= 0) {
				removeCompany(item.companyId);
				continue;
			}
			for (String productId : item.productIdArray) {
				products.remove(productId);
			}
			for (String tradeId : item.tradeIdArray) {
				trades.remove(tradeId);
			}
			// Otherwise the company stays only while at least one of its products or trades is
			// still in the basket.
			boolean existProducts = false;
			boolean existTrades = false;
			for (Iterator<TmpItem> it = products.values().iterator(); it.hasNext();) {
				TmpItem product = it.next();
				if (product.cId.equals(item.companyId)) {
					existProducts = true;
					break;
				}
			}
			for (Iterator<TmpItem> it = trades.values().iterator(); it.hasNext();) {
				TmpItem trade = it.next();
				if (trade.cId.equals(item.companyId)) {
					existTrades = true;
					break;
				}
			}
			if (!existProducts && !existTrades) {
				removeCompany(item.companyId);
			}
		}
		// All three cookies are rewritten because removeCompany may have changed every map.
		save(request, response, "hs_basket_company", mapToString(companies));
		save(request, response, "hs_basket_product", mapToString(products));
		save(request, response, "hs_basket_trade", mapToString(trades));
	}

	/**
	 * Deletes through the iterators, which is what lets entries be removed while the maps are
	 * being walked.
	 */
	private void removeCompany(String companyId) {
		companies.remove(companyId);
		for (Iterator<TmpItem> it = products.values().iterator(); it.hasNext();) {
			TmpItem product = it.next();
			if (product.cId.equals(companyId)) {
				it.remove();
			}
		}
		for (Iterator<TmpItem> it = trades.values().iterator(); it.hasNext();) {
			TmpItem trade = it.next();
			if (trade.cId.equals(companyId)) {
				it.remove();
			}
		}
	}

	/**
	 * The cookie holds "_"-separated entries: "12-5_13-5" gives keys 12 and 13; a repeated id
	 * keeps its first position but takes the later value, and unparsable entries share the key "".
	 */
	private Map<String, TmpItem> stringToMap(String values) {
		Map<String, TmpItem> map = new LinkedHashMap<String, TmpItem>();
		String array[] = StringUtil.split(values, "_");
		for (String str : array) {
			TmpItem item = new TmpItem(str);
			map.put(item.id, item);
		}
		return map;
	}

	/**
	 * Inverse of stringToMap; the trailing "_" is cut, so entries 12-5 and 13-5 become "12-5_13-5"
	 * and an empty map gives "".
	 */
	private String mapToString(Map<String, TmpItem> map) {
		StringBuilder sb = new StringBuilder();
		for (Iterator<TmpItem> it = map.values().iterator(); it.hasNext();) {
			TmpItem item = it.next();
			sb.append(item.toString());
			sb.append("_");
		}
		if (sb.length() > 0) {
			sb.delete(sb.length() - "_".length(), sb.length());
		}
		return sb.toString();
	}

	/**
	 * Produces only the ids joined by commas, such as "12,13", which is the form findAll takes.
	 */
	private String mapToIdPath(Map<String, TmpItem> map) {
		StringBuilder sb = new StringBuilder();
		for (Iterator<TmpItem> it = map.values().iterator(); it.hasNext();) {
			TmpItem item = it.next();
			sb.append(item.id);
			sb.append(",");
		}
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}

	/**
	 * A max age of -1 makes this a session cookie, and the path "/" lets every page of the site
	 * read it.
	 */
	private void save(HttpServletRequest request, HttpServletResponse response, String name, String value) {
		Cookie cookie = new Cookie(name, value);
		cookie.setMaxAge(-1);
		cookie.setPath("/");
		if (StringUtil.isNotEmpty(domain)) {
			cookie.setDomain(domain);
		}
		response.addCookie(cookie);
	}

	// ==========ADD METHOD BEGIN==========
	private void checkMaxSize() {
		if (companies.size() >= maxSize) {
			throw new BasketMaxSizeException();
		}
	}

	/**
	 * The finally block saves whatever was added before a BasketMaxSizeException, so a partial add
	 * persists while the exception still propagates; the debug count is the number of values sent,
	 * not the number stored.
	 */
	private void addCompanies(HttpServletRequest request, HttpServletResponse response, String[] values) {
		try {
			for (String value : values) {
				checkMaxSize();
				TmpItem item = new TmpItem(value);
				companies.put(item.id, item);
			}
		} finally {
			save(request, response, "hs_basket_company", mapToString(companies));
			if (log.isDebugEnabled()) {
				log.debug("added " + values.length + " CompanyItems");
			}
		}
	}

	/**
	 * A product whose company is not yet in the basket also adds a bare company entry with that
	 * cId, and the company cookie is rewritten only when the company count grew.
	 */
	private void addProducts(HttpServletRequest request, HttpServletResponse response, String[] values) {
		int size = 0;
		try {
			size = companies.size();
			for (String value : values) {
				checkMaxSize();
				TmpItem product = new TmpItem(value);
				if (!companies.containsKey(product.cId)) {
					TmpItem company = new TmpItem();
					company.id = product.cId;
					companies.put(company.id, company);
				}
				products.put(product.id, product);
			}
		} finally {
			save(request, response, "hs_basket_product", mapToString(products));
			if (companies.size() > size) {
				save(request, response, "hs_basket_company", mapToString(companies));
			}
			if (log.isDebugEnabled()) {
				log.debug("added " + values.length + " ProductItems");
			}
		}
	}

	/**
	 * Same flow as addProducts, applied to trades and their owning companies.
	 */
	private void addTrades(HttpServletRequest request, HttpServletResponse response, String[] values) {
		int size = 0;
		try {
			size = companies.size();
			for (String value : values) {
				checkMaxSize();
				TmpItem trade = new TmpItem(value);
				if (!companies.containsKey(trade.cId)) {
					TmpItem company = new TmpItem();
					company.id = trade.cId;
					companies.put(company.id, company);
				}
				trades.put(trade.id, trade);
			}
		} finally {
			save(request, response, "hs_basket_trade", mapToString(trades));
			if (companies.size() > size) {
				save(request, response, "hs_basket_company", mapToString(companies));
			}
			if (log.isDebugEnabled()) {
				log.debug("added " + values.length + " TradeItems");
			}
		}
	}

	// ==========ADD METHOD END==========

	private List<BasketItem> getListByBasketAll() {
		String companyIds = mapToIdPath(companies);
		String productIds = mapToIdPath(products);
		String tradeIds = mapToIdPath(trades);
		return findAll(companyIds, productIds, tradeIds);
	}

	/**
	 * Collects the selected companies and, for each, its selected products and trades from the
	 * per-company parameters.
	 */
	private List<BasketItem> getListByBasketSelected(HttpServletRequest request, HttpServletResponse response) {
		// 获得选中的参数
		String[] companyIdArray = WebUtil.getParamValues(request, "hs_basket_company");
		List<String> productIdList = new ArrayList<String>();
		List<String> tradeIdList = new ArrayList<String>();
		// 取得产品ID和商机ID
		for (String companyId : companyIdArray) {
			String[] productIdArray = WebUtil.getParamValues(request, "hs_basket_product-" + companyId);
			for(String id : productIdArray){
				productIdList.add(id);
			}
			String[] tradeIdArray = WebUtil.getParamValues(request, "hs_basket_trade-" + companyId);
			for(String id : tradeIdArray){
				tradeIdList.add(id);
			}
		}

		String companyIds = StringUtil.toString(companyIdArray, ",");
		String productIds = StringUtil.toString(productIdList.toArray(new String[productIdList.size()]), ",");
		String tradeIds = StringUtil.toString(tradeIdList.toArray(new String[tradeIdList.size()]), ",");
		// Builds "companies-products-trades" with "0" for an empty group; after commas become "|",
		// companies 5 and products 12,13 give the cookie "basket_5-12|13-0".
		StringBuilder value = new StringBuilder();
		if (StringUtil.isEmpty(companyIds)) {
			value.append("0");
		} else {
			value.append(companyIds);
		}
		value.append("-");
		if (StringUtil.isEmpty(productIds)) {
			value.append("0");
		} else {
			value.append(productIds);
		}
		value.append("-");
		if (StringUtil.isEmpty(tradeIds)) {
			value.append("0");
		} else {
			value.append(tradeIds);
		}
		//cookie value
		String cookieValue = "basket_" + value.toString().replaceAll(",", "|");
		//save cookie
		save(request, response, "hs_basket_inquiry", cookieValue);
		return findAll(companyIds, productIds, tradeIds);
	}

	/**
	 * Only the first non-empty parameter is used, in the order company, product, trade; the cookie
	 * records the kind and the id, such as "company_5" or "product_12-5", and the result is null
	 * when none is present.
	 */
	private List<BasketItem> getListBySingle(HttpServletRequest request, HttpServletResponse response) {
		List<BasketItem> list = null;
		String companyValue = WebUtil.getParam(request, "hs_basket_company");
		String productValue = WebUtil.getParam(request, "hs_basket_product");
		String tradeValue = WebUtil.getParam(request, "hs_basket_trade");
		String value = null;
		if (StringUtil.isNotEmpty(companyValue)) {// 单个公司过来的
			value = "company_" + new TmpItem(companyValue).id;
			save(request, response, "hs_basket_inquiry", value);
			list = findSingle(new TmpItem(companyValue).id, "hs_basket_company");
		} else if (StringUtil.isNotEmpty(productValue)) {// 单个商品过来的
			value = "product_" + new TmpItem(productValue).id + "-"
					+ new TmpItem(productValue).cId;
			save(request, response, "hs_basket_inquiry", value);
			list = findSingle(new TmpItem(productValue).id, "hs_basket_product");
		} else if (StringUtil.isNotEmpty(tradeValue)) {// 单个商机过来的
			value = "trade_" + new TmpItem(tradeValue).id + "-"
					+ new TmpItem(tradeValue).cId;
			save(request, response, "hs_basket_inquiry", value);
			list = findSingle(new TmpItem(tradeValue).id, "hs_basket_trade");
		}
		return list;
	}

	/**
	 * Request parameters take priority and are stored as "kind_" plus the values joined by "_",
	 * such as "product_12-5_13-6"; with no parameters the choice saved by an earlier request is
	 * replayed.
	 */
	private List<BasketItem> getListByOnline(HttpServletRequest request, HttpServletResponse response) {
		List<BasketItem> list = null;
		String[] companyValues = WebUtil.getParamValues(request, "hs_basket_company");
		String[] productValues = WebUtil.getParamValues(request, "hs_basket_product");
		String[] tradeValues = WebUtil.getParamValues(request, "hs_basket_trade");
		String companyIds = "";
		String productIds = "";
		String tradeIds = "";
		String value;
		if (companyValues.length > 0) {// 询问多个公司
			value = "company_" + StringUtil.toString(companyValues, "_");
			//save cookie
			save(request, response, "hs_basket_inquiry", value);
			list = findAll(StringUtil.toString(companyValues, ","), null, null);
			return list;
		} else if (productValues.length > 0) {//询问多个产品
			value = "product_" + StringUtil.toString(productValues, "_");
			//save cookie
			save(request, response, "hs_basket_inquiry", value);
			// dealOnlineData returns company ids at index 0 and item ids at index 1.
			companyIds = dealOnlineData(productValues)[0];
			productIds = dealOnlineData(productValues)[1];
			list = findAll(companyIds, productIds, null);
			return list;
		} else if (tradeValues.length > 0) {// 询问多个商机
			value = "trade_" + StringUtil.toString(tradeValues, "_");
			//save cookie
			save(request, response, "hs_basket_inquiry", value);
			companyIds = dealOnlineData(tradeValues)[0];
			tradeIds = dealOnlineData(tradeValues)[1];
			list = findAll(companyIds, null, tradeIds);
			return list;
		} else {// 页面上直接点击询问button
			// The replay path splits the cookie on "_". The first part is the kind of list, and
			// the rest are copied into values.
			String cookieValue = WebUtil.getCookieValue(request, "hs_basket_inquiry");
			// For "product_12-5_13-6", cookieParts is {"product", "12-5", "13-6"} and values
			// becomes {"12-5", "13-6"}.
			String[] cookieParts = cookieValue.split("_");
			if (cookieParts.length <= 1)
				return null;
			String[] values = new String[cookieParts.length - 1];
			for (int i = 0; i < cookieParts.length; i++) {
				if (i > 0) {
					values[i-1] = cookieParts[i];
				}
			}
			if (cookieParts[0].equalsIgnoreCase("basket")) {// 选择询问
				// The basket form needs exactly three "-" groups; "5-12|13-0" gives cIds "5", pIds
				// "12,13" and tIds null, and any other shape falls back to the whole basket.
				String[] basketValue = cookieParts[1].split("-");
				if (basketValue.length != 3) {
					list = getListByBasketAll();
					return list;
				}
				String cIds = basketValue[0].replaceAll("\\|", ",").equalsIgnoreCase("0") ? null
						: basketValue[0].replaceAll("\\|", ",");
				String pIds = basketValue[1].replaceAll("\\|", ",").equalsIgnoreCase("0") ? null
						: basketValue[1].replaceAll("\\|", ",");
				String tIds = basketValue[2].replaceAll("\\|", ",").equalsIgnoreCase("0") ? null
						: basketValue[2].replaceAll("\\|", ",");
				list = findAll(cIds, pIds, tIds);
			}
			// A kind other than the four recognised ones leaves list null.
			if (cookieParts[0].equalsIgnoreCase("company")) {
				companyIds = StringUtil.toString(values, ",");
				list = findAll(companyIds, null, null);
			}
			if (cookieParts[0].equalsIgnoreCase("product")) {
				companyIds = dealOnlineData(values)[0];
				productIds = dealOnlineData(values)[1];
				list = findAll(companyIds, productIds, null);
			}
			if (cookieParts[0].equalsIgnoreCase("trade")) {// 重新获取TRADE数据
				companyIds = dealOnlineData(values)[0];
				tradeIds = dealOnlineData(values)[1];
				list = findAll(companyIds, null, tradeIds);
			}
			return list;
		}
	}
	/**
	 * Pairs the requested company id with the basket products and trades whose cId matches it:
	 * with products 12-5 and 13-6 and company 5, productIds is "12" and tradeIds is "".
	 */
	private List<BasketItem> getListByCompany(HttpServletRequest request) {
		List<BasketItem> list = null;
		String companyId = WebUtil.getParam(request, "hs_basket_company");
		StringBuilder productIds = new StringBuilder();
		StringBuilder tradeIds = new StringBuilder();
		for (Iterator<TmpItem> it = products.values().iterator(); it.hasNext();) {
			TmpItem item = it.next();
			if (item.cId.equals(companyId)) {
				productIds.append(item.id);
				productIds.append(",");
			}
		}
		if (productIds.length() > 0) {
			productIds.deleteCharAt(productIds.length() - 1);
		}
		for (Iterator<TmpItem> it = trades.values().iterator(); it.hasNext();) {
			TmpItem item = it.next();
			if (item.cId.equals(companyId)) {
				tradeIds.append(item.id);
				tradeIds.append(",");
			}
		}
		if (tradeIds.length() > 0) {
			tradeIds.deleteCharAt(tradeIds.length() - 1);
		}
		list = findAll(companyId, productIds.toString(), tradeIds.toString());
		return list;
	}

	/**
	 * Splits "id-cId" entries into two comma lists, returned as [cIds, ids]. For example {"12-5",
	 * "13-6"} gives ["5,6", "12,13"]. Every entry must contain "-"; "12-" has an empty cId.
	 */
	private String[] dealOnlineData(String[] entries) {
		String[] result = new String[2];
		StringBuilder companyIds = new StringBuilder();
		StringBuilder itemIds = new StringBuilder();
		for (String entry : entries) {
			String[] parts = entry.split("-", -1);
			itemIds.append(",");
			itemIds.append(parts[0]);
			companyIds.append(",");
			companyIds.append(parts[1]);
		}
		// Each entry appended a leading comma, which trimComma strips.
		result[0] = StringUtil.trimComma(companyIds.toString());
		result[1] = StringUtil.trimComma(itemIds.toString());
		return result;
	}
	
	/**
	 * <p>
	 *   获得单个公司、产品或者商机的信息.
	 * @param id companyId, productId or tradeId
	 * @param fromType basket type (company/product/trade)
	 * @return List<BasketItem>
	 */
	public abstract List<BasketItem> findSingle(String id, String fromType);
	/**
	 * <p>
	 *  获得所有产品或者商机的信息.
	 * @param companyIds
	 * @param productIds
	 * @param tradeIds
	 * @return BasketItemList 
	 */
	public abstract List<BasketItem> findAll(String companyIds, String productIds, String tradeIds);

	/**
	 * 里外层循环用于对每家公司的产品或者商机分析.
	 * 由List BasketItemList组成，每个对象包含了每个公司的许多产品或商机.
	 * @param inq 要设置的询盘
	 * @param itemList 遍历后得到的每家公司各自产品的列表
	 * @return "mailList" 和 "inquiryList" 两个列表
	 */
	public Map<String, List<Object>> getMailAndInquiryList(Inquiry inq, List<BasketItem> itemList) {
		Map<String, List<Object>> mailAndInquiryList = new HashMap<String, List<Object>>(2);
		List<Object> mailList = new ArrayList<Object>();
		List<Object> inquiryList = new ArrayList<Object>();
		Mail mail = null;
		int type = 0;
		for (BasketItem basketItem :itemList) {
			// Items from free-site members always take the admin route, whatever receiver setting
			// they carry.
			if(basketItem.getMemberType()==Global.FREE_SITE){
				type = Global.INQUIRY_ACCEPTER_ADMIN;
			}else{
				type = basketItem.getInquiryReceive();
			}
			Inquiry inquiry = new Inquiry();
			try{
				PropertyUtils.copyProperties(inquiry, inq);
			}catch (Exception e) {
				continue;
			}
			switch (type) {
			// Admin route: one mail to the company contact and one inquiry tied to the company's
			// user and id.
			case Global.INQUIRY_ACCEPTER_ADMIN://all email
				inquiry.setToEmail(basketItem.getEmail());
				inquiry.setToName(basketItem.getContact());
				inquiry.setUserId(basketItem.getUserId());
				inquiry.setComId(basketItem.getComId());
				mail = MailFactory.createInquiry(inquiry, basketItem);
				inquiry.setContent(mail.getContent());
				inquiryList.add(inquiry);
				mailList.add(mail);
				break;
			case Global.INQUIRY_ACCEPTER_USER://all product
				String[] tmpUser = getEmailsAndNames(basketItem, type);
				// User and both routes need a main recipient; when getEmailsAndNames finds none
				// the item adds no mail and no inquiry.
				if(!StringUtil.isEmpty(tmpUser[0])){
					inquiry.setToEmail(tmpUser[0]);
					inquiry.setToName(tmpUser[2]);
					mail = MailFactory.createInquiry(inquiry, basketItem);
					inquiry.setContent(mail.getContent());
					// One inquiry per distinct user, while the single mail carries the remaining
					// addresses as carbon copies.
					inquiryList.addAll(getInquiryList(inquiry, basketItem, type));
					mail.setCarbonCopyTo(tmpUser[1]);
					mailList.add(mail);
				}
				break;
			case Global.INQUIRY_ACCEPTER_BOTH://both
				String[] tmpBoth = getEmailsAndNames(basketItem, type);
				if(!StringUtil.isEmpty(tmpBoth[0])){
					inquiry.setToEmail(tmpBoth[0]);
					inquiry.setToName(tmpBoth[2]);
					mail = MailFactory.createInquiry(inquiry, basketItem);
					inquiry.setContent(mail.getContent());
					inquiryList.addAll(getInquiryList(inquiry, basketItem, type));
					mail.setCarbonCopyTo(tmpBoth[1]);
					mailList.add(mail);
				}
				
				break;
				default:{
					break;
				}
			}
		}
		mailAndInquiryList.put("mailList", mailList);
		mailAndInquiryList.put("inquiryList", inquiryList);
		return mailAndInquiryList;
	}

	/**
	 * Returns {main address, cc addresses, contact names}. The maps are keyed by user id, so each
	 * user appears once with its last product or trade details.
	 */
	private String[] getEmailsAndNames(BasketItem basketItem, int type) {
		String[] result = new String[3];
		Map<Integer, String> toEmail = new LinkedHashMap<Integer, String>(10);
		Map<Integer, String> toName = new LinkedHashMap<Integer, String>(10);
		for (BasketItem.Product product : basketItem.getProductList()) {
			toEmail.put(product.getUserId(), product.getEmail());
			toName.put(product.getUserId(), product.getContact());
		}
		for (BasketItem.Trade trade : basketItem.getTradeList()) {
			toEmail.put(trade.getUserId(), trade.getEmail());
			toName.put(trade.getUserId(), trade.getContact());
		}
		if (toEmail.size() > 0) {
			// User route: the first user in product-then-trade order becomes the main recipient
			// and the rest are cc'd; with users 7 (a@) and 8 (b@) the main address is a@ and cc is
			// b@.
			if (type == Global.INQUIRY_ACCEPTER_USER) {//所拥有的产品/商机所对应的User在产品项目中剔除一个用以发邮件，剩余的cc
				Iterator<Integer> its = toEmail.keySet().iterator();
				if (its.hasNext()) {
					result[0] = toEmail.get(its.next());
					its.remove();
				}
			} else if (type == Global.INQUIRY_ACCEPTER_BOTH) {
				result[0] = basketItem.getEmail();
				toEmail.remove(basketItem.getUserId());
			}
			Iterator<String> itEmail = toEmail.values().iterator();
			Iterator<String> itName = toName.values().iterator();
			StringBuilder emails = new StringBuilder();
			StringBuilder names = new StringBuilder();
			while (itEmail.hasNext()) {
				emails.append(itEmail.next()).append(",");
			}
			// Names are taken from toName, which nothing shrinks, so they include the main
			// recipient's contact as well.
			while (itName.hasNext()) {
				names.append(itName.next()).append(",");
			}
			result[1] = StringUtil.trimComma(emails.toString());
			result[2] = StringUtil.trimComma(names.toString());
		} else if (toEmail.size() == 0) {// all product all email
			result[0] = basketItem.getEmail();
			result[1] = "";
			result[2] = basketItem.getContact();
		}
		return result;
	}

	/**
	 * Builds one inquiry per distinct user id: the company user first on the both route, then
	 * product and trade owners in order, or the company user alone when the item has no products
	 * or trades.
	 */
	private List<Inquiry> getInquiryList(Inquiry inquiry, BasketItem basketItem, int type) {
		List<Inquiry> inquiryList = new ArrayList<Inquiry>();
		Map<Integer, Integer> userIdMap = new LinkedHashMap<Integer, Integer>();
		if (type == Global.INQUIRY_ACCEPTER_BOTH) {
			userIdMap.put(basketItem.getUserId(), basketItem.getUserId());
		}
		for (BasketItem.Product p : basketItem.getProductList()) {
			userIdMap.put(p.getUserId(), p.getUserId());
		}
		for (BasketItem.Trade t : basketItem.getTradeList()) {
			userIdMap.put(t.getUserId(), t.getUserId());
		}
		if (userIdMap.size() == 0) {
			userIdMap.put(basketItem.getUserId(), basketItem.getUserId());
		}
		Iterator<Integer> its = userIdMap.values().iterator();
		while (its.hasNext()) {
			Inquiry inq = new Inquiry();
			int userId = its.next();
			try{
				PropertyUtils.copyProperties(inq, inquiry);
			}catch (Exception e) {
				// A failed property copy drops only that user's inquiry.
				continue;
			}
			// Every copy keeps the same content and company id and differs only in the user id.
			inq.setComId(basketItem.getComId());
			inq.setUserId(userId);
			inquiryList.add(inq);
		}
		return inquiryList;
	}
	
	public static void main(String[] args) {
		System.out.println(Integer.valueOf("sda12"));
	}
}
