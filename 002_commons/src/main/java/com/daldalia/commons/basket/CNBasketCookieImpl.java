/*
 * Loads the data shown in the Chinese inquiry basket from the database, given comma-separated ids
 * of companies, products and trade offers. findAll runs up to three queries on one JdbcUtil, in
 * the order products, trades, companies, and groups the products and trades under their company by
 * comId. findSingle resolves one id of one kind and builds a single item around it. Both strip id
 * strings down to digits and commas before splicing them into SQL, and both close the JdbcUtil in
 * a finally block.
 */
package com.daldalia.commons.basket;

import com.daldalia.commons.Config;
import com.daldalia.commons.Global;
import com.daldalia.commons.jdbc.JdbcUtil;
import com.daldalia.commons.jdbc.JdbcUtilFactory;
import com.daldalia.commons.util.StringUtil;
import com.daldalia.commons.util.WebUtil;
import com.daldalia.commons.util.cn.LocaleUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * 用cookie实现询盘篮. 篮子的三类数据统一存于cookie中。
 */
public class CNBasketCookieImpl extends BasketCookieImpl {

	public CNBasketCookieImpl(HttpServletRequest request, String domain) {
		super(request, domain);
	}

	// 只保留数字和逗号, 防止ID串被拼入SQL时注入
	private static String keepIds(String ids) {
		// Example: "12, 34x" becomes "12,34"; null stays null, and a string with no digits or
		// commas becomes empty, which the callers treat as no ids.
		return ids == null ? null : ids.replaceAll("[^0-9,]", "");
	}

	/**
	 * Returns one BasketItem per company row. Products and trades are attached only to a company
	 * that the company query returns, so any whose comId is not among companyIds are left out.
	 * With companyIds empty the result is empty even if product or trade ids were given.
	 */
	@Override
	public List<BasketItem> findAll(String companyIds, String productIds, String tradeIds) {
		companyIds = keepIds(companyIds);
		productIds = keepIds(productIds);
		tradeIds = keepIds(tradeIds);
		// One JdbcUtil serves all three queries, so each result loop must finish before the next
		// query is issued.
		JdbcUtil jw = JdbcUtilFactory.getInstance().getJdbcUtil();
		try {
			List<BasketItem> basketItemList = new ArrayList<BasketItem>();
			// Products and trades are read first into flat lists, to be distributed once the
			// company rows are known.
			List<BasketItem.Product> allProductList = new ArrayList<BasketItem.Product>();
			List<BasketItem.Trade> allTradeList = new ArrayList<BasketItem.Trade>();
			//只查询审核通过的商品(state>5)
			if(StringUtil.isNotEmpty(productIds)){
				StringBuilder sql = new StringBuilder();
				sql.append("select p.proId,p.imgPath,p.proName,p.model,p.comId,p.keywords,p.catId,p.userId,u.contact,u.email,u.mobile,u.isSms");
				sql.append(" from Product p left join Users u on p.userId = u.userId where p.proId in(");
				sql.append(productIds);
				// Rows whose state is at or below Global.STATE_RECYCLE are excluded; the same
				// filter applies to trades and companies.
				sql.append(") && p.state > ");
				sql.append(Global.STATE_RECYCLE);
				jw.query(sql.toString());
				while (jw.resultNext()) {
					BasketItem.Product product = new BasketItem.Product();
					product.setProId(jw.getInt("proId"));
					product.setComId(jw.getInt("comId"));
					product.setImgPath(WebUtil.get100ImgPath(jw.getString("imgPath")));
					// Both image sizes come from the same stored imgPath.
					product.setImgPath240(WebUtil.get240ImgPath(jw.getString("imgPath")));
					product.setProName(jw.getString("proName"));
					product.setModel(jw.getString("model"));
					product.setKeywords(jw.getString("keywords"));
					product.setCatId(jw.getInt("catId"));
					product.setUserId(jw.getInt("userId"));
					product.setContact(jw.getString("contact"));
					product.setEmail(jw.getString("email"));
					product.setMobile(jw.getString("mobile"));
					// isSms is stored as an int; only 1 counts as true.
					product.setSms(jw.getInt("isSms") == 1);
					allProductList.add(product);
				}
			}
			if(StringUtil.isNotEmpty(tradeIds)){
				StringBuilder sql = new StringBuilder();
				sql.append("select t.proId,t.imgPath,t.proName,t.comId,t.keywords,t.catId,t.userId,u.contact,u.email,u.mobile,u.isSms");
				sql.append(" from Trade t left join Users u on t.userId = u.userId where t.proId in(");
				sql.append(tradeIds);
				sql.append(") && t.state > ");
				sql.append(Global.STATE_RECYCLE);
				jw.query(sql.toString());
				while (jw.resultNext()) {
					BasketItem.Trade trade = new BasketItem.Trade();
					// Trade rows reuse the proId and proName column names for the trade id and
					// title.
					trade.setTradeId(jw.getInt("proId"));
					trade.setImgPath(WebUtil.get100ImgPath(jw.getString("imgPath")));
					trade.setTradeName(jw.getString("proName"));
					trade.setComId(jw.getInt("comId"));
					trade.setKeywords(jw.getString("keywords"));
					trade.setCatId(jw.getInt("catId"));
					trade.setUserId(jw.getInt("userId"));
					trade.setContact(jw.getString("contact"));
					trade.setEmail(jw.getString("email"));
					trade.setMobile(jw.getString("mobile"));
					trade.setSms(jw.getInt("isSms") == 1);
					allTradeList.add(trade);
				}
			}
			// Company rows drive the result; only this query adds BasketItems.
			if(StringUtil.isNotEmpty(companyIds)){
				StringBuilder sql = new StringBuilder();
				sql.append("select c.comId,c.comName,u.province,u.city,c.memberId,u.email");
				sql.append(",c.memberType,c.catIds,c.keywords,u.userId,u.contact,u.mobile,u.isSms,cE.inquiryReceive");
				sql.append(" from Company c left join Users u on c.comId = u.comId");
				sql.append(" left join CompanyExtra cE on c.comId = cE.comId");
				// The contact fields come from the company's user whose isAdmin equals Global.YES;
				// the CompanyExtra join supplies inquiryReceive.
				sql.append(" where u.isAdmin = ");
				sql.append(Global.YES);
				sql.append(" and c.comId in(");
				sql.append(companyIds);
				sql.append(") and c.state > ");
				sql.append(Global.STATE_RECYCLE);

				jw.query(sql.toString());
				while (jw.resultNext()) {
					BasketItem basketItem = new BasketItem();
					basketItem.setComId(jw.getInt("comId"));
					basketItem.setComName(jw.getString("comName"));
					basketItem.setProvince(LocaleUtil.getProvince(jw.getString("province")));
					basketItem.setCity(LocaleUtil.getCity(jw.getString("city")));
					basketItem.setMemberId(jw.getString("memberId"));
					basketItem.setEmail(jw.getString("email"));
					basketItem.setMemberType(jw.getInt("memberType"));
					basketItem.setCatIds(jw.getString("catIds"));
					basketItem.setKeywords(jw.getString("keywords"));
					basketItem.setUserId(jw.getInt("userId"));
					basketItem.setContact(jw.getString("contact"));
					basketItem.setMobile(jw.getString("mobile"));
					basketItem.setSms(jw.getInt("isSms") == 1);
					basketItem.setInquiryReceive(jw.getInt("inquiryReceive"));
					List<BasketItem.Product> productList = new ArrayList<BasketItem.Product>();
					List<BasketItem.Trade> tradeList = new ArrayList<BasketItem.Trade>();
					// Scans the whole product list for each company, so the cost grows with
					// companies times products; a product gets the URL of the company it matched.
					Iterator<BasketItem.Product>pIt = allProductList.iterator();
					while(pIt.hasNext()){
						BasketItem.Product p = pIt.next();
						if(p.getComId() == basketItem.getComId()){
							String proUrl = "http://" + basketItem.getMemberId() + ".cn." + Config.getString("sys.domain")
							+ "/product/detail-" + p.getProId() + ".html";
							p.setProUrl(proUrl);
							productList.add(p);
						}
					}
					Iterator<BasketItem.Trade>tIt = allTradeList.iterator();
					while(tIt.hasNext()){
						BasketItem.Trade t = tIt.next();
						if(t.getComId() == basketItem.getComId()){
							// Trades use the same host with an /offer/ path.
							String proUrl = "http://" + basketItem.getMemberId() + ".cn." + Config.getString("sys.domain")
							+ "/offer/detail-" + t.getTradeId() + ".html";
							t.setProUrl(proUrl);
							tradeList.add(t);
						}
					}
					// A company with no matching products or trades still gets empty lists, never
					// null.
					basketItem.setProductList(productList);
					basketItem.setTradeList(tradeList);
					basketItemList.add(basketItem);
				}
			}
			return basketItemList;
		} finally {
			// Closing through the factory in finally returns the JdbcUtil even when a query
			// throws.
			JdbcUtilFactory.getInstance().closeJdbcUtil(jw);
		}
	}

	/**
	 * 根据单个ID号查询篮子中供应商的全部信息
	 * 
	 * @param id
	 * @param type
	 * @return
	 */
	@Override
	public List<BasketItem> findSingle(String id, String type) {
		// type must be one of the three Chinese basket cookie names; any other value, or an empty
		// id, returns an empty list. Since the names differ, only one branch runs and the result
		// holds at most one item.
		id = keepIds(id);
		JdbcUtil jw = JdbcUtilFactory.getInstance().getJdbcUtil();
		try {
			List<BasketItem> basketItemList = new ArrayList<BasketItem>();
			// These empty lists are shared by whichever branch runs and end up on the returned
			// item.
			List<BasketItem.Product> productList = new ArrayList<BasketItem.Product>();
			List<BasketItem.Trade> tradeList = new ArrayList<BasketItem.Trade>();
			// The check runs after stripping, so an id made only of letters counts as empty.
			if (StringUtil.isEmpty(id) || StringUtil.isEmpty(type)) {
				return basketItemList;
			}
			if (type.equals("hs_basket_company")) {
				StringBuilder sql = new StringBuilder();
				sql.append("select c.comId,c.comName,u.province,u.city,c.memberId,u.email,c.memberType,c.catIds,c.keywords,u.userId,u.contact,u.mobile,u.isSms,cE.inquiryReceive");
				// Unlike the other company queries, this one does not filter on company state.
				sql.append(" from Company c left join Users u on c.comId = u.comId ");
				sql.append(" left join CompanyExtra cE on c.comId = cE.comId");
				sql.append(" where u.isAdmin = ");
				sql.append(Global.YES);
				sql.append(" and c.comId =");
				sql.append(id);
				jw.query(sql.toString());
				// Only the first matching row is used.
				if (jw.resultNext()) {
					BasketItem basketItem = new BasketItem();
					basketItem.setComId(jw.getInt("comId"));
					basketItem.setComName(jw.getString("comName"));
					basketItem.setProvince(LocaleUtil.getProvince(jw.getString("province")));
					basketItem.setCity(LocaleUtil.getCity(jw.getString("city")));
					basketItem.setMemberId(jw.getString("memberId"));
					basketItem.setEmail(jw.getString("email"));
					basketItem.setMemberType(jw.getInt("memberType"));
					basketItem.setCatIds(jw.getString("catIds"));
					basketItem.setKeywords(jw.getString("keywords"));
					basketItem.setUserId(jw.getInt("userId"));
					basketItem.setContact(jw.getString("contact"));
					basketItem.setMobile(jw.getString("mobile"));
					basketItem.setSms(jw.getInt("isSms") == 1);
					basketItem.setInquiryReceive(jw.getInt("inquiryReceive"));
					basketItem.setProductList(productList);
					basketItem.setTradeList(tradeList);
					basketItemList.add(basketItem);
				}
			}
			if (type.equals("hs_basket_product")) {
				StringBuilder sql = new StringBuilder();
				sql.append("select p.proId,p.imgPath,p.proName,p.model,p.keywords,p.catId,p.userId,p.comId,");
				sql.append("u.contact,u.email,u.mobile,u.isSms");
				sql.append(" from Product p left join Users u on p.userId = u.userId ");
				sql.append(" where p.proId = ").append(id);
				sql.append(" && p.state > ").append(Global.STATE_RECYCLE);

				jw.query(sql.toString());

				// The product's company is not in the product query; its comId is held on item and
				// used for the second query.
				BasketItem item = new BasketItem();
				BasketItem.Product product = new BasketItem.Product();
				// Reads at most one product row.
				if(jw.resultNext()){
					product.setProId(jw.getInt("proId"));
					product.setImgPath(WebUtil.get100ImgPath(jw.getString("imgPath")));
					product.setProName(jw.getString("proName"));
					product.setModel(jw.getString("model"));
					product.setKeywords(jw.getString("keywords"));
					product.setCatId(jw.getInt("catId"));
					product.setUserId(jw.getInt("userId"));
					product.setContact(jw.getString("contact"));
					product.setEmail(jw.getString("email"));
					product.setMobile(jw.getString("mobile"));
					product.setSms(jw.getInt("isSms") == 1);
					item.setComId(jw.getInt("comId"));
				}

				// Issued only after the product row has been read, since this query replaces jw's
				// current result.
				StringBuilder sql02 = new StringBuilder();
				// The item's keywords come from the company's keywords column, read through the
				// comKeywords alias.
				sql02.append("select c.comName,u.province,u.city,c.memberId,c.keywords as comKeywords,c.memberType,c.catIds,");
				sql02.append("u.userId,u.contact,u.email,u.mobile,u.isSms,cE.inquiryReceive");
				sql02.append(" from Company c left join Users u on c.comId = u.comId");
				sql02.append(" left join CompanyExtra cE on c.comId = cE.comId");
				sql02.append(" where c.comId = ").append(item.getComId());
				// As in findAll, the contact fields come from the admin user.
				sql02.append(" and u.isAdmin = ").append(Global.YES);
				jw.query(sql02.toString());
				if(jw.resultNext()){
					item.setComName(jw.getString("comName"));
					item.setProvince(LocaleUtil.getProvince(jw.getString("province")));
					item.setCity(LocaleUtil.getCity(jw.getString("city")));
					item.setMemberId(jw.getString("memberId"));
					item.setMemberType(jw.getInt("memberType"));
					item.setCatIds(jw.getString("catIds"));
					item.setKeywords(jw.getString("comKeywords"));
					item.setUserId(jw.getInt("userId"));
					item.setContact(jw.getString("contact"));
					item.setInquiryReceive(jw.getInt("inquiryReceive"));
					item.setEmail(jw.getString("email"));
					item.setMobile(jw.getString("mobile"));
					item.setSms(jw.getInt("isSms") == 1);
				}
				// The item and its single product are added whether or not either query found a
				// row; fields not read keep the values the new objects started with.
				String proUrl = "http://" + item.getMemberId() + ".cn." + Config.getString("sys.domain")
				+ "/product/detail-" + product.getProId() + ".html";
				product.setProUrl(proUrl);
				productList.add(product);
				item.setProductList(productList);
				item.setTradeList(tradeList);
				basketItemList.add(item);
			}
			if (type.equals("hs_basket_trade")) {
				StringBuilder sql = new StringBuilder();
				sql.append("select t.proId,t.imgPath,t.proName,t.comId,t.keywords,t.catId,t.userId,u.contact,u.email,u.mobile,u.isSms");
				sql.append(" from Trade t left join Users u on t.userId = u.userId");
				sql.append(" where t.proId = ").append(id);
				sql.append(" && t.state > ").append(Global.STATE_RECYCLE);
				jw.query(sql.toString());

				// Same two-step lookup as the product branch, with the trade's comId leading to
				// its company and an /offer/ URL.
				BasketItem item = new BasketItem();
				BasketItem.Trade trade = new BasketItem.Trade();
				if(jw.resultNext()){
					trade.setTradeId(jw.getInt("proId"));
					trade.setImgPath(WebUtil.get100ImgPath(jw.getString("imgPath")));
					trade.setTradeName(jw.getString("proName"));
					trade.setKeywords(jw.getString("keywords"));
					trade.setCatId(jw.getInt("catId"));
					trade.setUserId(jw.getInt("userId"));
					trade.setContact(jw.getString("contact"));
					trade.setEmail(jw.getString("email"));
					trade.setMobile(jw.getString("mobile"));
					trade.setSms(jw.getInt("isSms") == 1);
					item.setComId(jw.getInt("comId"));
				}
				StringBuilder sql02 = new StringBuilder();
				sql02.append("select c.comName,u.province,u.city,c.memberId,c.keywords as comKeywords,c.memberType,c.catIds,");
				sql02.append("u.userId,u.contact,u.email,u.mobile,u.isSms,cE.inquiryReceive");
				sql02.append(" from Company c left join Users u on c.comId = u.comId ");
				sql02.append(" left join CompanyExtra cE on c.comId = cE.comId");
				sql02.append(" where c.comId = ").append(item.getComId());
				sql02.append(" and u.isAdmin = ").append(Global.YES);
				jw.query(sql02.toString());
				if(jw.resultNext()){
					item.setComName(jw.getString("comName"));
					item.setProvince(LocaleUtil.getProvince(jw.getString("province")));
					item.setCity(LocaleUtil.getCity(jw.getString("city")));
					item.setMemberId(jw.getString("memberId"));
					item.setMemberType(jw.getInt("memberType"));
					item.setCatIds(jw.getString("catIds"));
					item.setKeywords(jw.getString("comKeywords"));
					item.setUserId(jw.getInt("userId"));
					item.setContact(jw.getString("contact"));
					item.setInquiryReceive(jw.getInt("inquiryReceive"));
					item.setEmail(jw.getString("email"));
					item.setMobile(jw.getString("mobile"));
					item.setSms(jw.getInt("isSms") == 1);
				}
				String proUrl = "http://" + item.getMemberId() + ".cn." + Config.getString("sys.domain")
				+ "/offer/detail-" + trade.getTradeId() + ".html";
				trade.setProUrl(proUrl);
				// The trade item gets the shared empty product list and a one-entry trade list.
				tradeList.add(trade);
				item.setProductList(productList);
				item.setTradeList(tradeList);
				basketItemList.add(item);
			}
			return basketItemList;
		} finally {
			JdbcUtilFactory.getInstance().closeJdbcUtil(jw);
		}
	}
	
}
