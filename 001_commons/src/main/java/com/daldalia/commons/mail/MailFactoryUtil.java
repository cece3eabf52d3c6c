/*
 * Builds the FreeMarker data models, maps from variable name to value, for the site's notification
 * emails: trade alerts, inquiries and inquiry recommendations, membership and GoldSite notices,
 * top-site and banner orders, and certified-supplier applications. Each map method reads base URLs
 * from Config and adds the entity objects, along with strings derived from them such as dates,
 * type labels and auto-login links built by getAutoLoginURL. The trade-alert and basket-inquiry
 * maps also add the ProductURL, TradeURL and ImgURL method objects, so a template can build links
 * while it renders. Some map methods change the entities passed in (country names, keyword,
 * memberId) before putting them in the map, so callers see those changes afterwards.
 * updateSendMail works apart from the maps and flags an inquiry row in the database.
 */
package com.daldalia.commons.mail;

import com.daldalia.commons.Config;
import com.daldalia.commons.Global;
import com.daldalia.commons.basket.BasketItem;
import com.daldalia.commons.entity.AdOrder;
import com.daldalia.commons.entity.CertifieApply;
import com.daldalia.commons.entity.Company;
import com.daldalia.commons.entity.Inquiry;
import com.daldalia.commons.entity.Product;
import com.daldalia.commons.entity.Service;
import com.daldalia.commons.entity.TopOrder;
import com.daldalia.commons.entity.Trade;
import com.daldalia.commons.entity.TradeAlert;
import com.daldalia.commons.entity.TradeShowAlert;
import com.daldalia.commons.entity.User;
import com.daldalia.commons.jdbc.JdbcUtil;
import com.daldalia.commons.jdbc.JdbcUtilFactory;
import com.daldalia.commons.util.CategoryUtil;
import com.daldalia.commons.util.Coder;
import com.daldalia.commons.util.DateUtil;
import com.daldalia.commons.util.LocaleUtil;
import com.daldalia.commons.util.StringUtil;
import com.daldalia.commons.util.WebUtil;

import freemarker.template.TemplateMethodModel;
import freemarker.template.TemplateModelException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * 主要用于邮件内容附加数据提供类
 * 
 */
public class MailFactoryUtil {

	/**
	 * Shared logger; updateSendMail uses it to record database errors instead of throwing them.
	 */
	private static final Log log = LogFactory.getLog(MailFactoryUtil.class);

	/**
	 * Matches a memberId made of exactly 17 digits; getMemberNotLoginAlertMap treats such an id as
	 * a temporary one that has not yet been replaced.
	 */
	private static final Pattern patternTmpMemberId = Pattern.compile("^[0-9]{17}$", Pattern.CASE_INSENSITIVE);

	private static final Pattern patternURL = Pattern
			.compile("(http[s]?:\\/\\/([\\w-]+\\.)+[\\w-]+([\\w-./?%&=]*)?)");

	public static void updateSendMail( int inqId) {
		// Takes the factory's local JdbcUtil; the finally block releases it through the factory,
		// not through jd.
		JdbcUtil jd = JdbcUtilFactory.getInstance().getLocalJdbcUtil();;
		try {
			// inqId is an int, so the concatenated SQL always holds a plain number; any failure is
			// only logged and the caller is not told.
			jd.update("update Inquiry set isSendMail = 1 where inqId = "+ inqId );
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}finally{
			JdbcUtilFactory.getInstance().closeLocalJdbcUtil();
		}
		
	}
	/**
	 * FreeMarker passes TemplateMethodModel arguments as strings, so a template calls
	 * productLink(id, name) and exec parses the id itself.
	 */
	static public class ProductURL implements TemplateMethodModel {

		@SuppressWarnings("unchecked")
		public String exec(List args) throws TemplateModelException {
			// A non-numeric first argument makes parseInt throw NumberFormatException, and fewer
			// than two arguments makes get throw IndexOutOfBoundsException, which stops template
			// rendering.
			return getProductURL(Integer.parseInt((String) args.get(0)), (String) args.get(1));
		}

	}

	/**
	 * Template-side counterpart of getTradeURL, bound as "tradeLink"; it parses arguments the same
	 * way ProductURL does.
	 */
	static public class TradeURL implements TemplateMethodModel {

		@SuppressWarnings("unchecked")
		public String exec(List args) throws TemplateModelException {
			return getTradeURL(Integer.parseInt((String) args.get(0)), (String) args.get(1));
		}

	}

	/**
	 * Bound as "getImgUrl"; it hands the template's first string argument straight to
	 * WebUtil.getImgPath.
	 */
	static public class ImgURL implements TemplateMethodModel {

		@SuppressWarnings("unchecked")
		public String exec(List args) throws TemplateModelException {
			return WebUtil.getImgPath((String) args.get(0));
		}

	}

	/**
	 * 获取登陆连接
	 * 
	 * @param returnUrl
	 * @param email
	 * @param password
	 * @return
	 */
	public static String getAutoLoginURL(String returnUrl, String email, String password) {
		String domain = Config.getString("sys.domain");
		String loginUrl = "http://my." + domain + "/login";
		StringBuilder url = new StringBuilder();
		url.append(loginUrl).append("?");
		url.append("return=").append(Coder.encodeURL(returnUrl)).append("&mode=au&");
		// The ps value is email, password and the current time in milliseconds joined by "[/]" and
		// passed through Coder.encodeX2, so two calls a millisecond apart give different links for
		// the same user.
		url.append("ps=").append(Coder.encodeX2(email + "[/]" + password + "[/]" + new Date().getTime()));
		return url.toString();
	}

	/**
	 * 产品URL
	 * 
	 * @param productId
	 * @param productName
	 * @return
	 */
	public static String getProductURL(int productId, String productName) {
		// Relative path only; for id 12 the result is "/product-12-" + the name after
		// StringUtil.replaceSpaceToLine + ".html", and templates prefix it with base themselves.
		return "/product-" + productId + "-" + StringUtil.replaceSpaceToLine(productName) + ".html";
	}

	/**
	 * 贸易URL
	 * 
	 * @param tradeId
	 * @param tradeName
	 * @return
	 */
	public static String getTradeURL(int tradeId, String tradeName) {
		// Same pattern as getProductURL with the "/offer-" prefix, so trade id 7 gives
		// "/offer-7-<converted name>.html".
		return "/offer-" + tradeId + "-" + StringUtil.replaceSpaceToLine(tradeName) + ".html";
	}

	/**
	 * 获取会员类型
	 * 
	 * @param userGrade
	 * @return
	 */
	public static String getMemberType(int userGrade) {

		// Only grades 1 and 2 have labels; any other grade yields an empty string, which the
		// inquiry maps pass on as "grade".
		if (userGrade == 1) {
			return "FreeSite";
		} else if (userGrade == 2) {
			return "GoldSite";
		}
		return "";
	}

	/**
	 * 获取公司类型
	 * 
	 * @param comType
	 * @return
	 */
	public static String getCompanyType(int comType) {

		// 1, 2 and 3 map to Supplier, Buyer and Both; anything else, including 0, gives "".
		if (comType == 1) {
			return "Supplier";
		} else if (comType == 2) {
			return "Buyer";
		} else if (comType == 3) {
			return "Both";
		}
		return "";
	}

	/**
	 * 获取Alert邮件
	 * 
	 * @param tradeAlert
	 * @return
	 */
	public static Map<String, Object> getTradeAlertMap(TradeAlert tradeAlert) {
		String base = Config.getString("sys.base");
		StringBuilder cate = new StringBuilder();
		// catIds is a comma list such as "3,7"; each id becomes its category name path joined by "
		// >> ", and a comma follows every path, which trimComma strips before use; a non-numeric
		// id throws NumberFormatException.
		String[] categories = StringUtil.toArray(tradeAlert.getCatIds(), ",");
		for (int i = 0; i < categories.length; i++)
			cate.append(CategoryUtil.getNamePath(Integer.parseInt(categories[i]), " >> ")).append(",");
		// 更多的链接
		String more_products = base + "/today-products";
		String more_buyingleads = base + "/today-buying-leads";
		String more_sellingleads = base + "/today-selling-leads";
		String more_coopingleads = base + "/today-co-op";
		String more_supplier = base + "/today-suppliers";
		String more_importer = base + "/today-buyers";
		String accountUrl = Config.getString("account.base");
		// manageUrl and cancelUrl are auto-login links, so the user's email and password from
		// tradeAlert.getUser() must be set, or building the links fails.
		String manageUrl = getAutoLoginURL(
				accountUrl + "/tradeAlert/list.htm", tradeAlert.getUser()
						.getEmail(), tradeAlert.getUser().getPasswd());
		// The email is Base64-encoded with the platform default charset and then URL-encoded, so
		// the forgot-password page can prefill it.
		String encodeEmail = new String(Base64.encodeBase64(tradeAlert
				.getUser().getEmail().getBytes()));
		String forgetUrl = accountUrl + "/user/forget_password.htm?preEmail2="
				+ Coder.encodeURL(encodeEmail);
		// The cancel link's keyword is the alert keyword, or the joined category paths when the
		// keyword is empty; this reads the keyword before it is normalised further down.
		String cancelUrl = getAutoLoginURL(accountUrl
				+ "/tradeAlert/cancel.htm?id=" + tradeAlert.getId() + "&keyword="
				+ Coder.encodeURL(StringUtil.isEmpty(tradeAlert.getKeyword()) ? StringUtil
						.trimComma(cate.toString()) : tradeAlert.getKeyword()),
				tradeAlert.getUser().getEmail(), tradeAlert.getUser()
						.getPasswd());
		// These five loops overwrite country codes on the alert's own Trade, Product and Company
		// objects with English names; the alert object comes back changed, and the conversion runs
		// again if the same alert is passed a second time.
		for (Trade trade : tradeAlert.getBuyingLeads()) {
			if (StringUtil.isNotEmpty(trade.getCompany().getCountry()))
				trade.getCompany().setCountry(
						LocaleUtil.getEnglish(trade.getCompany().getCountry()));
		}
		for (Trade trade : tradeAlert.getSellingLeads()) {
			if (StringUtil.isNotEmpty(trade.getCompany().getCountry()))
				trade.getCompany().setCountry(
						LocaleUtil.getEnglish(trade.getCompany().getCountry()));
		}
		for (Product product : tradeAlert.getProducts()) {
			if (StringUtil.isNotEmpty(product.getCompany().getCountry()))
				product.getCompany().setCountry(
						LocaleUtil.getEnglish(product.getCompany().getCountry()));
		}
		for (Company company : tradeAlert.getSuppliers()) {
			if (StringUtil.isNotEmpty(company.getCountry()))
				company.setCountry(LocaleUtil.getEnglish(company.getCountry()));
		}
		for (Company company : tradeAlert.getBuyers()) {
			if (StringUtil.isNotEmpty(company.getCountry()))
				company.setCountry(LocaleUtil.getEnglish(company.getCountry()));
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("base", base);
		map.put("imgBase", Config.getString("img.base"));
		map.put("accountBase", Config.getString("account.base"));
		map.put("domain", Config.getString("sys.domain"));
		map.put("submitDate", new DateUtil().getDateTime());
		map.put("more_products", more_products);
		map.put("more_buyingleads", more_buyingleads);
		map.put("more_sellingleads", more_sellingleads);
		map.put("more_coopingleads", more_coopingleads);
		map.put("more_supplier", more_supplier);
		map.put("more_importer", more_importer);
		// A null keyword becomes "" so the template can print it without null handling; this
		// happens after cancelUrl has already used the original value.
		tradeAlert.setKeyword(tradeAlert.getKeyword() == null ? ""
				: tradeAlert.getKeyword());
		map.put("tradeAlert", tradeAlert);
		map.put("categories", StringUtil.trimComma(cate.toString()));
		map.put("tradeLink", new TradeURL());
		map.put("productLink", new ProductURL());
		map.put("getImgUrl", new ImgURL());
		map.put("manageUrl", manageUrl);
		map.put("forgetUrl", forgetUrl);
		map.put("cancelUrl", cancelUrl);
		return map;
	}

	/**
	 * 创建询盘邮件模版数据
	 * 
	 * @param inquiry
	 * @param basketItem
	 * @return
	 */
	public static Map<String, Object> getInquiryMap(Inquiry inquiry, BasketItem basketItem) {
		// Data for an inquiry sent from a basket; the basket supplies the product and trade lists,
		// the seller's memberId (for the "site" subdomain URL) and the grade.
		Map<String, Object> map = new HashMap<String, Object>();
		List<BasketItem.Product> productList = basketItem.getProductList();
		List<BasketItem.Trade> tradeList = basketItem.getTradeList();
		//从配置文件中获取域名
		String domain = Config.getString("sys.domain");
		//从配置文件获取网站的base
		String base = Config.getString("sys.base");
		//图片base
		String imgBase = Config.getString("img.base");
		//商家房间base
		String roomBase = "http://" + basketItem.getMemberId() + ".en." + domain;
		//会员类型
		String memberType = getMemberType(basketItem.getMemberType());

		// filePath is a comma list of stored paths in the form "storedName$displayName"; only
		// entries with a '$' and text on both sides reach fileList.
		String[] filePath = StringUtil.toArray(inquiry.getFilePath(), ",");

		List<Map<String, Object>> fileList = new ArrayList<Map<String, Object>>();
		if (StringUtil.isEmpty(inquiry.getFilePath())) {
		} else {			
			for (int i = 0; i < filePath.length; i++) {
				// Example: "upload/ab12$report.pdf" matches and gives fileName "report.pdf";
				// "report.pdf" with no '$' is skipped, and "a$b$c" gives "b", the second segment.
				if (filePath[i].matches(".+\\$(.+)")) {
					String fileName = filePath[i].split("\\$")[1];
					Map<String, Object> tmpMap = new HashMap<String, Object>();
					tmpMap.put("filePath", filePath[i]);
					tmpMap.put("fileName", fileName);
					fileList.add(tmpMap);
				}
			}
		}
		
		map.put("fileList", fileList);
		
		map.put("productLink", new ProductURL());
		map.put("tradeLink", new TradeURL());
		map.put("getImgUrl", new ImgURL());
		map.put("productList", productList);
		map.put("tradeList", tradeList);
		map.put("base", base);
		map.put("imgBase", imgBase);
		map.put("site", roomBase);
		map.put("grade", memberType);
		map.put("submitDate", DateUtil.formatDateTime(inquiry.getCreateTime(),
				Locale.CHINA));
		// Content is formatted by StringUtil.formatText and then marked by addWarnToURL, which
		// flags links to other domains inside the text.
		map.put("content", addWarnToURL(StringUtil.formatText(inquiry.getContent())));
		map.put("imgFileLink", Config.getString("img.fileLink"));
		map.put("inquiry", inquiry);
		map.put("fromWebsiteList", StringUtil.toArrayList(
				inquiry.getFromWebsite(), ","));
		map.put("basketItem", basketItem);
		map.put("displayCountry_en", LocaleUtil.getEnglish(inquiry
				.getFromCountry()));
		return map;
	}
	
	/**
	 * Same inquiry map built from a Company instead of a basket; it has no product or trade lists
	 * and no link method objects, so templates that call productLink or tradeLink only work with
	 * the other overload.
	 */
	public static Map<String, Object> getInquiryMap(Inquiry inquiry, Company company) {
		Map<String, Object> map = new HashMap<String, Object>();
		//从配置文件中获取域名
		String domain = Config.getString("sys.domain");
		//从配置文件获取网站的base
		String base = Config.getString("sys.base");
		//图片base
		String imgBase = Config.getString("img.base");
		//商家房间base
		String roomBase = "http://" + company.getMemberId() + ".en." + domain;
		//会员类型
		String memberType = getMemberType(company.getMemberType());

		String[] filePath = StringUtil.toArray(inquiry.getFilePath(), ",");

		List<Map<String, Object>> fileList = new ArrayList<Map<String, Object>>();
		// The file list is built exactly as in the basket overload: same "$" rule, same skipping
		// of entries without it.
		if (StringUtil.isEmpty(inquiry.getFilePath())) {
		} else {			
			for (int i = 0; i < filePath.length; i++) {
				if (filePath[i].matches(".+\\$(.+)")) {
					String fileName = filePath[i].split("\\$")[1];
					Map<String, Object> tmpMap = new HashMap<String, Object>();
					tmpMap.put("filePath", filePath[i]);
					tmpMap.put("fileName", fileName);
					fileList.add(tmpMap);
				}
			}
		}
		
		map.put("fileList", fileList);
		
		map.put("base", base);
		map.put("site", roomBase);
		map.put("imgBase", imgBase);
		map.put("grade", memberType);
		map.put("submitDate", DateUtil.formatDateTime(inquiry.getCreateTime(),
				Locale.CHINA));
		map.put("content", addWarnToURL(StringUtil.formatText(inquiry.getContent())));
		map.put("imgFileLink", Config.getString("img.fileLink"));
		map.put("inquiry", inquiry);
		map.put("fromWebsiteList", StringUtil.toArrayList(
				inquiry.getFromWebsite(), ","));
		map.put("displayCountry_en", LocaleUtil.getEnglish(inquiry
				.getFromCountry()));
		return map;
	}

	/**
	 * 询盘推荐邮件模版数据
	 * 
	 * @param inquiry
	 * @param user
	 * @return
	 */
	public static Map<String, Object> getInquiryRecommendMap(Inquiry inquiry,
			User user) {
		String base = Config.getString("sys.base");
		String attachment = inquiry.getFilePath();
		// Applied to the whole filePath string, not to each entry: "a$x.doc" becomes "x.doc", and
		// a value with no '$' is passed on unchanged.
		if (!StringUtil.isEmpty(attachment) && attachment.matches(".+\\$(.+)")) {
			attachment = attachment.split("\\$")[1];
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("base", base);
		map.put("imgBase", Config.getString("img.base"));
		map.put("attachment", attachment);
		map.put("inquiry", inquiry);
		map.put("fromWebsiteList", StringUtil.toArrayList(
				inquiry.getFromWebsite(), ","));
		map.put("submitDate", DateUtil.formatDateTime(inquiry.getCreateTime(),
				Locale.CHINA));
		map.put("imgFileLink", Config.getString("img.fileLink"));
		map.put("displayCountry_en", LocaleUtil.getEnglish(inquiry
				.getFromCountry()));
		return map;
	}

	/**
	 * 询盘之时注册会员邮件模版
	 * 
	 * @param inquiry
	 * @return
	 */
	public static Map<String, Object> getRegisterForInquiryMap(Inquiry inquiry) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("base", Config.getString("sys.base"));
		map.put("accountBase", Config.getString("account.base"));
		map.put("imgBase", Config.getString("img.base"));
		map.put("submitDate", DateUtil.formatDateTime(inquiry.getCreateTime(),
				Locale.CHINA));
		// Both service_contact and loginUrl are auto-login links for the inquiring user, so each
		// email carries that user's login data.
		map.put("service_contact", getAutoLoginURL(MailFactory.service_contact,
				inquiry.getUser().getEmail(), inquiry.getUser().getPasswd()));
		map.put("service_email", MailFactory.service_email);
		map.put("name", inquiry.getUser().getContact());
		// A member who registered while sending an inquiry has no memberId to show yet, so the
		// template gets the literal "Unset".
		map.put("memberId", "Unset");
		map.put("email", inquiry.getUser().getEmail());
		map.put("password", inquiry.getUser().getPasswd());
		map.put("loginUrl", getAutoLoginURL(Config.getString("account.base")
				+ "/company/modify.htm", inquiry.getUser().getEmail(), inquiry
				.getUser().getPasswd()));
		return map;
	}

	/**
	 * 注册会员未完成邮件
	 * 
	 * @param user
	 * @return
	 */
	public static Map<String, Object> getMemberNotLoginAlertMap(User user) {
		Map<String, Object> map = new HashMap<String, Object>();
		String loginUrl = "";
		// A 17-digit memberId counts as a temporary id: it is overwritten with "Unset" on the
		// user's own Company, and loginUrl becomes an auto-login link to the account home; any
		// other id leaves loginUrl empty.
		if (patternTmpMemberId.matcher(user.getCompany().getMemberId())
				.matches()) {
			user.getCompany().setMemberId("Unset");
			loginUrl = getAutoLoginURL(Config.getString("account.base"), user
					.getEmail(), user.getPasswd());
		}
		map.put("imgBase", Config.getString("img.base"));
		map.put("base", Config.getString("sys.base"));
		map.put("accountBase", Config.getString("account.base"));
		map.put("imgBase", Config.getString("img.base"));
		map.put("submitDate", new DateUtil().getDateTime());
		map.put("service_contact", getAutoLoginURL(
				MailFactory.service_contact, user.getEmail(), user.getPasswd()));
		map.put("loginUrl", loginUrl);
		map.put("service_email", MailFactory.service_email);
		map.put("user", user);
		return map;
	}

	/**
	 * goldsite过期通知
	 * 
	 * @param user
	 * @return
	 */
	public static Map<String, Object> getGoldSiteExpireAlertMap(User user) {
		// The expiry, degradation and value-added service maps share one shape: image and site
		// base, current time, service email and an auto-login service_contact link for the user.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("imgBase", Config.getString("img.base"));
		map.put("base", Config.getString("sys.base"));
		map.put("submitDate", new DateUtil().getDateTime());
		map.put("service_email", MailFactory.service_email);
		map.put("service_contact", getAutoLoginURL(
				MailFactory.service_contact, user.getEmail(), user.getPasswd()));
		map.put("user", user);
		return map;
	}

	/**
	 * goldsite降级通知
	 * 
	 * @param user
	 * @return
	 */
	public static Map<String, Object> getGoldSiteDegradationMap(User user) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("imgBase", Config.getString("img.base"));
		map.put("base", Config.getString("sys.base"));
		map.put("submitDate", new DateUtil().getDateTime());
		map.put("service_email", MailFactory.service_email);
		map.put("service_contact", getAutoLoginURL(
				MailFactory.service_contact, user.getEmail(), user.getPasswd()));
		map.put("user", user);
		return map;
	}

	/**
	 * 增值服务提醒
	 * 
	 * @param user
	 * @param service
	 * @return
	 */
	public static Map<String, Object> getGoldSiteOpenMindedAlertMap(User user,
			Service service) {
		// Same entries as the GoldSite notices, plus the Service being promoted under "service".
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("imgBase", Config.getString("img.base"));
		map.put("base", Config.getString("sys.base"));
		map.put("submitDate", new DateUtil().getDateTime());
		map.put("service_email", MailFactory.service_email);
		map.put("service_contact", getAutoLoginURL(
				MailFactory.service_contact, user.getEmail(), user.getPasswd()));
		map.put("service", service);
		map.put("user", user);
		return map;
	}

	/**
	 * 展会邮件模板
	 * 
	 * @param alert
	 * @return
	 */
	public static Map<String, Object> getTradeShowAlertMap(TradeShowAlert alert) {
		// Trade-show alerts add tradeshowBase, and service_contact is a fixed email address, not
		// an auto-login link.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("base", Config.getString("sys.base"));
		map.put("imgBase", Config.getString("img.base"));
		map.put("tradeshowBase", Config.getString("tradeshow.base"));
		map.put("submitDate", new DateUtil().getDateTime());
		map.put("service_email", MailFactory.service_email);
		map.put("service_contact", "tradeshow@service.example");
		map.put("alert", alert);
		return map;
	}

	/**
	 * 首页推广
	 * 
	 * @param topOrder
	 * @return
	 */
	public static Map<String, Object> getTopSiteMap(TopOrder topOrder) {
		Map<String, Object> map = new HashMap<String, Object>();
		String topType = "";
		// Only top types 1 and 2 have a description; any other type leaves topType empty, so the
		// template shows no package text.
		if (topOrder.getTopType() == 1) {
			topType = "Searching by a keyword, the related product information will be on the first page of search results, RMB 5000 per year";
		} else if (topOrder.getTopType() == 2) {
			topType = "Searching by a keyword, the related product information will be on the first position of search results, RMB 20000 per year";
		}
		map.put("base", Config.getString("sys.base"));
		map.put("imgBase", Config.getString("img.base"));
		map.put("topType", topType);
		map.put("date", new DateUtil().getDateTime());
		map.put("topsite", topOrder);
		return map;
	}

	/**
	 * 广告推广
	 * 
	 * @param adOrder
	 * @return
	 */
	public static Map<String, Object> getAdOrderMap(AdOrder adOrder) {
		Map<String, Object> map = new HashMap<String, Object>();
		String adType1 = "";
		String adType2 = "";
		// Either banner line, both or none can be set: a non-blank category name fills adType1 and
		// a non-blank keyword fills adType2; getCategory() must not return null.
		if (StringUtil.isNotBlank(adOrder.getCategory().getCatName())) {
			adType1 = "Catalogue Banner RMB 5000 Category: "
					+ adOrder.getCategory().getCatName();// category
		}
		if (StringUtil.isNotBlank(adOrder.getKeyword())) {
			adType2 = "Keyword search result Banner RMB 5000 Keyword: "
					+ adOrder.getKeyword();
		}
		map.put("base", Config.getString("sys.base"));
		map.put("imgBase", Config.getString("img.base"));
		map.put("adType1", adType1);
		map.put("adType2", adType2);
		map.put("date", new DateUtil().getDateTime());
		map.put("adorder", adOrder);
		return map;
	}

	/**
	 * 申请认证供应商服务
	 * 
	 * @param certifieApply
	 * @return
	 */
	public static Map<String, Object> getCertifieApplyMap(
			CertifieApply certifieApply) {
		Map<String, Object> map = new HashMap<String, Object>();
		String subject = "申请认证供应商服务";
		// Any sex value other than Global.SEX_MAN, unset values included, gets the female
		// honorific.
		String sex = (certifieApply.getSex() == Global.SEX_MAN) ? "先生" : "女士";
		map.put("subject", subject);
		map.put("sex", sex);
		map.put("base", Config.getString("sys.base"));
		map.put("imgBase", Config.getString("img.base"));
		map.put("date", new DateUtil().getDateTime());
		map.put("certifieApply", certifieApply);
		// These labels are Chinese and contain HTML entities, so they display as spaces only if
		// the template prints them without escaping.
		map.put("contactMenu", "姓&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;名：");
		map.put("comNameMenu", "公司名称：");
		map.put("addressMenu", "详细地址：");
		map.put("telMenu", "联系电话：");
		map.put("emailMenu", "电子邮件：");
		map.put("websiteMenu", "公司网站：");
		map.put("supplementMenu", "补充说明：");
		return map;
	}
	
	/**
	 * 将超级链接添加警告说明
	 * 
	 * @param content
	 * @return
	 */
	private static String addWarnToURL(String content) {
		// Blank or null content returns "" at once, so the inquiry maps never put null under
		// "content".
		if (StringUtil.isBlank(content)) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		Matcher matcher = patternURL.matcher(content);
		// Each URL whose text lacks the configured domain is rewritten as itself ($1) followed by
		// a red warning span; URLs on the site's own domain get no replacement call and are copied
		// through with the text around them.
		for (boolean find = matcher.find(); find; find = matcher.find()) {
			if (matcher.group().indexOf(Config.getString("sys.domain")) == -1) {
				matcher.appendReplacement(
						sb,
						"$1<span style=\"color:red;\">(Warning: This inquiry contains link to external sites which may be unsafe.)</span> ");
			}
		}
		// appendTail copies everything after the last replaced URL, so content with no foreign
		// links comes back unchanged.
		matcher.appendTail(sb);
		return sb.toString();
	}


}
