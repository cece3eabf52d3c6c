/*
 * Loads basket contents from the database, turning company, product and trade id strings into
 * BasketItem objects in which each company carries its own products and trades. findAll runs up to
 * three queries on one borrowed JdbcUtil, reading products and trades first and then attaching
 * them to the company rows by comId. findSingle looks up one id of one kind and, for a product or
 * trade, fills in the owning company with a second query. Both methods return an empty list rather
 * than null for empty or rejected input, and both give the JdbcUtil back to the factory in a
 * finally block.
 */
package com.daldalia.commons.basket;

import com.daldalia.commons.Global;
import com.daldalia.commons.jdbc.JdbcUtil;
import com.daldalia.commons.jdbc.JdbcUtilFactory;
import com.daldalia.commons.util.StringUtil;
import com.daldalia.commons.util.Validator;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Takes over the request and domain from BasketCookieImpl through the constructor and replaces
 * only the two lookup methods; ENBasketFactory.getBasket creates one per request.
 */
public class ENBasketCookieImpl extends BasketCookieImpl {
	
	public ENBasketCookieImpl(HttpServletRequest request,String domain) {
		super(request,domain);
	}

	/**
	 * Returns one BasketItem per company row, not one per product or trade: products and trades
	 * appear only when their comId matches a company in companyIds, so when companyIds is empty or
	 * invalid the result is empty even if products were found. Each of the three id strings is
	 * checked on its own.
	 */
	@Override
	public List<BasketItem> findAll(String companyIds, String productIds, String tradeIds) {
		// One wrapper serves all three queries in turn; the finally block returns it to the
		// factory even when a query throws.
		JdbcUtil jw = JdbcUtilFactory.getInstance().getJdbcUtil();
		try{
			List<BasketItem> basketItemList = new ArrayList<BasketItem>();
			List<BasketItem.Product> allProductList = new ArrayList<BasketItem.Product>();
			List<BasketItem.Trade> allTradeList = new ArrayList<BasketItem.Trade>();
			/** 查询产品 */
			if(StringUtil.isNotEmpty(productIds) && Validator.isIds(productIds)){
				StringBuilder sql = new StringBuilder();
				sql.append("select p.proId,p.imgPath,p.proName,p.model,p.comId,p.keywords,p.catId,p.userId,u.contact,u.email,u.mobile,u.isSms,u.isEnable");
				sql.append(" from Product p left join Users u on p.userId = u.userId where p.proId in(");
				sql.append(productIds);
				// Only rows with state above 5 are kept, as in findSingle.
				sql.append(") && p.state > ");
				sql.append(Global.STATE_RECYCLE);
				// Every row is read in the loop below before jw is reused for the trade and
				// company queries.
				jw.query(sql.toString());
				while(jw.resultNext()){
					BasketItem.Product product = new BasketItem.Product();
					product.setProId(jw.getInt("proId"));
					product.setComId(jw.getInt("comId"));
					product.setImgPath(jw.getString("imgPath"));
					product.setProName(jw.getString("proName"));
					product.setModel(jw.getString("model"));
					product.setKeywords(jw.getString("keywords"));
					product.setCatId(jw.getInt("catId"));
					product.setUserId(jw.getInt("userId"));
					product.setContact(jw.getString("contact"));
					product.setEmail(jw.getString("email"));
					product.setMobile(jw.getString("mobile"));
					// Only a stored 1 maps to true; 0 or any other value maps to false.
					product.setSms(jw.getInt("isSms") == 1?true:false);
					product.setEnable(jw.getInt("isEnable") == 1?true:false);
					// The product keeps its comId so the company loop below can group it; its
					// contact fields come from the left-joined Users row of the user who owns it.
					allProductList.add(product);
				}
			}
			/** 查询商情 */
			if(StringUtil.isNotEmpty(tradeIds) && Validator.isIds(tradeIds)){
				StringBuilder sql = new StringBuilder();
				sql.append("select t.tradeId,t.imgPath,t.tradeName,t.tradeType,t.comId,t.keywords,t.catId,t.userId,u.contact,u.email,u.mobile,u.isSms,u.isEnable");
				sql.append(" from Trade t left join Users u on t.userId = u.userId where t.tradeId in(");
				sql.append(tradeIds);
				sql.append(") && t.state > ");
				sql.append(Global.STATE_RECYCLE);
				jw.query(sql.toString());
				while(jw.resultNext()){
					BasketItem.Trade trade = new BasketItem.Trade();
					trade.setTradeId(jw.getInt("tradeId"));
					trade.setImgPath(jw.getString("imgPath"));
					trade.setTradeName(jw.getString("tradeName"));
					trade.setTradeType(jw.getInt("tradeType"));
					trade.setComId(jw.getInt("comId"));
					trade.setKeywords(jw.getString("keywords"));
					trade.setCatId(jw.getInt("catId"));
					trade.setUserId(jw.getInt("userId"));
					trade.setContact(jw.getString("contact"));
					trade.setEmail(jw.getString("email"));
					trade.setMobile(jw.getString("mobile"));
					trade.setSms(jw.getInt("isSms") == 1?true:false);
					trade.setEnable(jw.getInt("isEnable") == 1?true:false);
					allTradeList.add(trade);
				}
			}
			/** 查询公司 包括其产品和商情*/
			if(StringUtil.isNotEmpty(companyIds) && Validator.isIds(companyIds)){
				StringBuilder sql = new StringBuilder();
				sql.append("select c.comId,c.comName,c.country,u.province,c.memberId,u.email,c.comType,c.memberType,c.catIds,c.keywords,u.userId,u.contact,u.mobile,u.isSms,u.isEnable,cE.inquiryReceive");
				sql.append(" from Company c left join Users u on c.comId = u.comId");
				sql.append(" left join CompanyExtra cE on c.comId = cE.comId");
				// Testing u.isAdmin in WHERE makes the left join on Users act as an inner join: a
				// company with no matching admin user yields no row, and a company with two admin
				// users yields two rows and so two BasketItems.
				sql.append(" where u.isAdmin = ");
				sql.append(Global.YES);
				sql.append(" and c.comId in(");
				sql.append(companyIds);
				sql.append(") and c.state > ");
				sql.append(Global.STATE_RECYCLE);
				jw.query(sql.toString());
				while(jw.resultNext()){
					// Contact, email, mobile and the SMS and enable flags here belong to the
					// company's admin user, not to the users who own the grouped products and
					// trades.
					BasketItem basketItem = new BasketItem();
					basketItem.setComId(jw.getInt("comId"));
					basketItem.setComName(jw.getString("comName"));
					basketItem.setCountry(jw.getString("country"));
					basketItem.setProvince(jw.getString("province"));
					basketItem.setMemberId(jw.getString("memberId"));
					basketItem.setEmail(jw.getString("email"));
					basketItem.setComType(jw.getInt("comType"));
					basketItem.setMemberType(jw.getInt("memberType"));
					basketItem.setCatIds(jw.getString("catIds"));
					basketItem.setKeywords(jw.getString("keywords"));
					basketItem.setUserId(jw.getInt("userId"));
					basketItem.setContact(jw.getString("contact"));
					basketItem.setMobile(jw.getString("mobile"));
					basketItem.setSms(jw.getInt("isSms") == 1?true:false);
					basketItem.setEnable(jw.getInt("isEnable") == 1?true:false);
					basketItem.setInquiryReceive(jw.getInt("inquiryReceive"));
					
					// Fresh lists for each company row; a product or trade whose comId matches no
					// company row is left out of the result, and one whose company yields two rows
					// is attached to both.
					List<BasketItem.Product> productList = new ArrayList<BasketItem.Product>();
					List<BasketItem.Trade> tradeList = new ArrayList<BasketItem.Trade>();
					/** 对产品按ComId分组 */
					for(BasketItem.Product p : allProductList){
						if(p.getComId() == basketItem.getComId()){
							productList.add(p);
						}
					}
					/** 对商情按ComId分组 */
					for(BasketItem.Trade t : allTradeList){
						if(t.getComId() == basketItem.getComId()){
							tradeList.add(t);
						}
					}
					basketItem.setProductList(productList);
					basketItem.setTradeList(tradeList);
					basketItemList.add(basketItem);
				}
			}
			
			// Items come back in the order of the company result rows, not in the order of the ids
			// in companyIds.
			return basketItemList;
		}finally{
			JdbcUtilFactory.getInstance().closeJdbcUtil(jw);
		}
	}

	/**
	 * Looks up one record chosen by type, which must equal one of three literal strings; any other
	 * type, or an empty or invalid id or type, gives an empty list. For a product or trade, the
	 * single returned BasketItem is the owning company, with that one product or trade in its
	 * list.
	 */
	@Override
	public List<BasketItem> findSingle(String id, String type) {
		JdbcUtil jw = JdbcUtilFactory.getInstance().getJdbcUtil();
		try{
			List<BasketItem> basketItemList = new ArrayList<BasketItem>();
			// Both lists start empty and are shared by whichever branch runs, so a company lookup
			// returns a BasketItem with empty product and trade lists.
			List<BasketItem.Product> productList = new ArrayList<BasketItem.Product>();
			List<BasketItem.Trade> tradeList = new ArrayList<BasketItem.Trade>();
			if(StringUtil.isEmpty(id) || StringUtil.isEmpty(type) || !Validator.isIds(id))
				return basketItemList;
			
			// Unlike findAll, this company lookup applies no state filter.
			if(type.equals("hs_basket_company")){
				StringBuilder sql = new StringBuilder();
				sql.append("select c.comId,c.comName,c.country,u.province,c.memberId,u.email,c.comType,c.memberType,c.catIds,c.keywords,u.userId,u.contact,u.mobile,u.isSms,u.isEnable,cE.inquiryReceive");
				sql.append(" from Company c left join Users u on c.comId = u.comId ");
				sql.append(" left join CompanyExtra cE on c.comId = cE.comId");
				// As in findAll, a company without an admin user returns no row, and then the list
				// stays empty.
				sql.append(" where u.isAdmin = ");
				sql.append(Global.YES);
				sql.append(" and c.comId =");
				sql.append(id);
				jw.query(sql.toString());
				// Only the first row is read; if several admin users match, the rest are ignored.
				if(jw.resultNext()){
					BasketItem basketItem = new BasketItem();
					basketItem.setComId(jw.getInt("comId"));
					basketItem.setComName(jw.getString("comName"));
					basketItem.setCountry(jw.getString("country"));
					basketItem.setProvince(jw.getString("province"));
					basketItem.setMemberId(jw.getString("memberId"));
					basketItem.setEmail(jw.getString("email"));
					basketItem.setComType(jw.getInt("comType"));
					basketItem.setMemberType(jw.getInt("memberType"));
					basketItem.setCatIds(jw.getString("catIds"));
					basketItem.setKeywords(jw.getString("keywords"));
					basketItem.setUserId(jw.getInt("userId"));
					basketItem.setContact(jw.getString("contact"));
					basketItem.setMobile(jw.getString("mobile"));
					basketItem.setSms(jw.getInt("isSms") == 1?true:false);
					basketItem.setEnable(jw.getInt("isEnable") == 1?true:false);
					basketItem.setInquiryReceive(jw.getInt("inquiryReceive"));
					
					basketItem.setProductList(productList);
					basketItem.setTradeList(tradeList);
					basketItemList.add(basketItem);
				}
			}
			// These type checks are separate ifs, but the three strings differ, so at most one
			// branch runs.
			if(type.equals("hs_basket_product")){
				StringBuilder sql = new StringBuilder();
				sql.append("select p.proId,p.imgPath,p.proName,p.model,p.keywords,p.catId,p.userId,p.comId,");
				sql.append("u.contact,u.email,u.mobile,u.isSms,u.isEnable");
				sql.append(" from Product p left join Users u on p.userId = u.userId ");
				sql.append(" where p.proId = ").append(id);
				sql.append(" && p.state > ").append(Global.STATE_RECYCLE);
				jw.query(sql.toString());
				// The item is created before the row is read and is appended at the end either
				// way; when no product row matches, its comId, lists and company fields keep
				// whatever values BasketItem starts with.
				BasketItem item = new BasketItem();
				if(jw.resultNext()){
					BasketItem.Product product = new BasketItem.Product();
					product.setProId(jw.getInt("proId"));
					product.setImgPath(jw.getString("imgPath"));
					product.setProName(jw.getString("proName"));
					product.setModel(jw.getString("model"));
					product.setKeywords(jw.getString("keywords"));
					product.setCatId(jw.getInt("catId"));
					product.setUserId(jw.getInt("userId"));
					product.setContact(jw.getString("contact"));
					product.setEmail(jw.getString("email"));
					product.setMobile(jw.getString("mobile"));
					product.setSms(jw.getInt("isSms") == 1?true:false);
					product.setEnable(jw.getInt("isEnable") == 1?true:false);
					// Unlike findAll, the comId goes on the item rather than on the Product, and
					// the company query below reads it from the item.
					item.setComId(jw.getInt("comId"));
					productList.add(product);
					item.setProductList(productList);
					item.setTradeList(tradeList);
				}
				//查询公司信息
				StringBuilder sql02 = new StringBuilder();
				// Company keywords are aliased to comKeywords and read under that name, so the
				// company's keywords go on the item while the product keeps its own.
				sql02.append("select c.comName,c.country,u.province,c.memberId,c.comType,c.keywords as comKeywords,c.memberType,c.catIds,");
				sql02.append("u.userId,u.contact,u.email,u.mobile,u.isSms,u.isEnable,cE.inquiryReceive");
				sql02.append(" from Company c left join Users u on c.comId = u.comId");
				sql02.append(" left join CompanyExtra cE on c.comId = cE.comId");
				// This query runs even when the product query found no row, and then it uses the
				// item's unset comId.
				sql02.append(" where c.comId = ").append(item.getComId());
				sql02.append(" and u.isAdmin = ").append(Global.YES);
				jw.query(sql02.toString());
				if(jw.resultNext()){
					item.setComName(jw.getString("comName"));
					item.setCountry(jw.getString("country"));
					item.setProvince(jw.getString("province"));
					item.setMemberId(jw.getString("memberId"));
					item.setComType(jw.getInt("comType"));
					item.setMemberType(jw.getInt("memberType"));
					item.setCatIds(jw.getString("catIds"));
					item.setKeywords(jw.getString("comKeywords"));
					item.setUserId(jw.getInt("userId"));
					// These contact fields come from the company's admin user and go on the item,
					// while the Product keeps the contact of the user who owns it.
					item.setContact(jw.getString("contact"));
					item.setInquiryReceive(jw.getInt("inquiryReceive"));
					item.setEmail(jw.getString("email"));
					item.setMobile(jw.getString("mobile"));
					item.setSms(jw.getInt("isSms") == 1?true:false);
					item.setEnable(jw.getInt("isEnable") == 1?true:false);
				}
				// This branch always adds exactly one item, whether or not the product was found.
				basketItemList.add(item);
			}
			// Mirrors the product branch: load the trade, copy its comId onto the item, then fill
			// in the company and its admin user.
			if(type.equals("hs_basket_trade")){
				StringBuilder sql = new StringBuilder();
				sql.append("select t.tradeId,t.imgPath,t.tradeName,t.tradeType,t.comId,t.keywords,t.catId,t.userId,u.contact,u.email,u.mobile,u.isSms,u.isEnable");
				sql.append(" from Trade t left join Users u on t.userId = u.userId");
				sql.append(" where t.tradeId = ").append(id);
				sql.append(" && t.state > ").append(Global.STATE_RECYCLE);
				
				jw.query(sql.toString());
				BasketItem item = new BasketItem();
				if(jw.resultNext()){
					BasketItem.Trade trade = new BasketItem.Trade();
					trade.setTradeId(jw.getInt("tradeId"));
					trade.setImgPath(jw.getString("imgPath"));
					trade.setTradeName(jw.getString("tradeName"));
					trade.setTradeType(jw.getInt("tradeType"));
					trade.setKeywords(jw.getString("keywords"));
					trade.setCatId(jw.getInt("catId"));
					trade.setUserId(jw.getInt("userId"));
					trade.setContact(jw.getString("contact"));
					trade.setEmail(jw.getString("email"));
					trade.setMobile(jw.getString("mobile"));
					trade.setSms(jw.getInt("isSms") == 1?true:false);
					trade.setEnable(jw.getInt("isEnable") == 1?true:false);
					item.setComId(jw.getInt("comId"));
					tradeList.add(trade);
					item.setProductList(productList);
					item.setTradeList(tradeList);
				}
				//查询公司信息
				StringBuilder sql02 = new StringBuilder();
				sql02.append("select c.comName,c.country,u.province,c.memberId,c.comType,c.keywords as comKeywords,c.memberType,c.catIds,");
				sql02.append("u.userId,u.contact,u.email,u.mobile,u.isSms,u.isEnable,cE.inquiryReceive");
				sql02.append(" from Company c left join Users u on c.comId = u.comId ");
				sql02.append(" left join CompanyExtra cE on c.comId = cE.comId");
				sql02.append(" where c.comId = ").append(item.getComId());
				sql02.append(" and u.isAdmin = ").append(Global.YES);
				jw.query(sql02.toString());
				if(jw.resultNext()){
					item.setComName(jw.getString("comName"));
					item.setCountry(jw.getString("country"));
					item.setProvince(jw.getString("province"));
					item.setMemberId(jw.getString("memberId"));
					item.setComType(jw.getInt("comType"));
					item.setMemberType(jw.getInt("memberType"));
					item.setCatIds(jw.getString("catIds"));
					item.setKeywords(jw.getString("comKeywords"));
					item.setUserId(jw.getInt("userId"));
					item.setContact(jw.getString("contact"));
					item.setInquiryReceive(jw.getInt("inquiryReceive"));
					item.setEmail(jw.getString("email"));
					item.setMobile(jw.getString("mobile"));
					item.setSms(jw.getInt("isSms") == 1?true:false);
					item.setEnable(jw.getInt("isEnable") == 1?true:false);
				}
				// As with products, the item is appended even when no trade row matched.
				basketItemList.add(item);
			}
			
			return basketItemList;
		}finally{
			JdbcUtilFactory.getInstance().closeJdbcUtil(jw);
		}
	}
}
