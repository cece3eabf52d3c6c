/*
 * Wraps an HTTP form-post API that manages VoIP user accounts, fee modes, call links, recharges
 * and call records for one agent account. Each request method builds a name/value parameter array
 * and sends it through doPost to a path made by getURL. It parses the reply with a reader from
 * createXmlReader and copies the XML records onto new instances of a caller-supplied VoIP
 * subclass. Member ids become server accounts through getAccount and turn back through
 * getMemberId; both depend on the same debug system property, so their prefixes must stay in step.
 * Money travels as integer hundredths and is scaled by 100 in each direction. Methods that talk to
 * the server catch every Exception, log it, and return false, null, zero or an empty list instead
 * of throwing.
 */
package com.daldalia.commons.util.cn;

import com.daldalia.commons.Global;
import com.daldalia.commons.entity.cn.VoIP;
import com.daldalia.commons.page.ListResult;
import com.daldalia.commons.page.Page;
import com.daldalia.commons.page.PageFactory;
import com.daldalia.commons.util.DateUtil;
import com.daldalia.commons.util.StringUtil;
import com.daldalia.commons.util.Validator;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * All members are static, and the only state is the constants below. Each request creates its own
 * HttpClient and SAXReader, so calls share no connection or parser.
 */
public class VoIPUtil
{

	/**
	 * Used by every catch block. Each logs the exception with an empty message and then falls back
	 * to its method's default result.
	 */
	private static final Log log = LogFactory.getLog(VoIPUtil.class);
	//Member的关键字
	private static final String MARKER = "his-";
	//他的企业号
	private static final String AGENT = "demo-agent";
	//他的企业密码
	private static final String AGENTPWD = "AGENT_PASSWORD";
	//新会员默认的VoIP密码
	private static final String DEFAULTPWD = "DEFAULT_PASSWORD";
	//收费模式:黄金会员
	public static final double GOLD_MONEY = 15.0;
	//收费模式:免费会员
	public static final double FREE_MONEY = 2.5;
	//收费模式Id:黄金会员
	public static final int GOLD_FEEID = 24;
	//收费模式Id:免费会员
	public static final int FREE_FEEID = 25;
	//正式服务器
	// host[:port] of the agent API; the system property points it at a stand-in
	private static final String[] HOST_PORT = System.getProperty("com.daldalia.commons.voip.host", "soa.10101010.cn").split(":");
	/**
	 * First part of the property value split on ':'; doPost passes it to the client's host
	 * configuration.
	 */
	private static final String HOST = HOST_PORT[0];
	/**
	 * "host:8080" gives port 8080, and a value without a colon gives 80. A port part that is not
	 * an integer makes parseInt throw during class initialisation, so the class fails to load.
	 */
	private static final int PORT = HOST_PORT.length > 1 ? Integer.parseInt(HOST_PORT[1]) : 80;
	/**
	 * getURL appends the server method name to this prefix, so "GetUserList" becomes
	 * "/linksoa/agent.asmx/GetUserList". The host is not part of it; it comes from the client
	 * configuration.
	 */
	private static final String PREURL = "/linksoa/agent.asmx/";

	/**
	 * mathod name:isRegister
	 * @param memberId
	 * @return 用户是否在VoIP中注册
	 */
	public static boolean isRegister(String memberId)
	{
		// Starts false, so a failed request, an unparsable reply or a missing records element all
		// report the member as not registered.
		boolean ret = false;
		try
		{
			//设置请求参数
			NameValuePair[] param =
			{ new NameValuePair("agent", AGENT), new NameValuePair("agentpwd", AGENTPWD),
					new NameValuePair("account", getAccount(memberId)), new NameValuePair("page", "1"),
					new NameValuePair("page_size", "10") };
			//Xml读取Reader
			SAXReader xmlReader = createXmlReader();
			// Asks only for the first page of at most 10 records for the account. The answer then
			// rests solely on whether one of those records carries the exact account id.
			Document doc = xmlReader.read(new StringReader(doPost(getURL("GetUserList"), param)));
			Element root = doc.getRootElement();
			if (root.element("records") != null)
			{
				Iterator iter = root.element("records").elementIterator();
				while (iter.hasNext())
				{
					Element record = (Element) iter.next();
					String v_iqid = record.element("v_iqid").getTextTrim();
					// A record counts only if v_iqid equals the full prefixed account, e.g.
					// "his-42" for member "42".
					if (v_iqid.equals(getAccount(memberId)))
					{
						ret = true;
						break;
					}
				}
			}
		}
		catch (Exception e)
		{
			log.error("", e);
		}
		return ret;
	}

	/**
	 * mathod name:createUser
	 * @param memberId
	 * @param contact
	 * @param tel
	 * @param comName 创建用户
	 */
	public static void createUser(String memberId, String contact, String tel, String comName)
	{
		// Registers the account with DEFAULTPWD as its VoIP password, which is the same password
		// getBalanceByUser later sends for that account.
		try
		{
			//设置请求参数
			NameValuePair[] param =
			{ new NameValuePair("agent", AGENT), new NameValuePair("agentpwd", AGENTPWD),
					new NameValuePair("account", getAccount(memberId)), new NameValuePair("pwd", DEFAULTPWD),
					new NameValuePair("name", contact), new NameValuePair("phone", tel),
					new NameValuePair("company", comName) };
			//Xml读取Reader
			SAXReader xmlReader = createXmlReader();
			Document doc = xmlReader.read(new StringReader(doPost(getURL("CreateUser"), param)));
			Element root = doc.getRootElement();
			String status = root.element("status").getTextTrim();
			if (!status.equals("0"))
			{
				String message = root.element("message").getTextTrim();
			}
		}
		catch (Exception e)
		{
			log.error("", e);
		}
	}

	/**
	 * mathod name:modifyUser
	 * @param memberId
	 * @param contact
	 * @param tel
	 * @param comName 修改用户信息
	 */
	public static boolean modifyUser(String memberId, String contact, String tel, String comName)
	{
		// Becomes true only when the reply's status text is exactly "0". Any other status, a
		// missing status element or an exception leaves it false.
		boolean ret = false;
		try
		{
			//设置请求参数
			NameValuePair[] param =
			{ new NameValuePair("agent", AGENT), new NameValuePair("agentpwd", AGENTPWD),
					new NameValuePair("account", getAccount(memberId)), new NameValuePair("name", contact),
					new NameValuePair("phone", tel), new NameValuePair("company", comName) };
			//Xml读取Reader
			SAXReader xmlReader = createXmlReader();
			Document doc = xmlReader.read(new StringReader(doPost(getURL("ModifyUser"), param)));
			Element root = doc.getRootElement();
			String status = root.element("status").getTextTrim();
			if (status.equals("0"))
			{
				ret = true;
			}
		}
		catch (Exception e)
		{
			log.error("", e);
		}
		return ret;
	}

	/**
	 * mathod name:getUserList
	 * @param clazz
	 * @param memberId
	 * @param pageNo
	 * @param pageSize
	 * @return 获取企业VoIP下的用户信息列表
	 */
	public static <T extends VoIP> ListResult<T> getUserList(Class<T> clazz, String memberId, int pageNo, int pageSize)
	{
		// Both start empty, so a failed call still yields a usable ListResult with a total of 0.
		List<T> userList = new ArrayList<T>();
		int resultTotal = 0;
		try
		{
			//设置请求参数
			NameValuePair[] param =
			{
					new NameValuePair("agent", AGENT),
					new NameValuePair("agentpwd", AGENTPWD),
					new NameValuePair("account",
							StringUtil.isNotBlank(memberId) ? getAccount(memberId) : (Boolean
									.getBoolean("com.daldalia.commons.global.debug") ? "cnhis1-" : MARKER)),
					new NameValuePair("page", getPageNo(pageNo) + ""), new NameValuePair("page_size", pageSize + "") };
			//Xml读取Reader
			SAXReader xmlReader = createXmlReader();
			// The account sent is the member's prefixed account, or just the bare prefix when
			// memberId is blank. The page goes through getPageNo, so 0 or a negative page is sent
			// as 1.
			Document doc = xmlReader.read(new StringReader(doPost(getURL("GetUserList"), param)));
			Element root = doc.getRootElement();
			String status = root.element("status").getTextTrim();
			if (status.equals("0"))
			{
				if (root.element("records") != null)
				{
					Iterator<?> iter = root.element("records").elementIterator();
					while (iter.hasNext())
					{
						Element record = (Element) iter.next();
						// If an amount is not an integer, the loop stops at that record. Records
						// already added stay in the returned list, but the total stays 0 because
						// pageinfo is read afterwards.
						String money = record.element("v_money").getTextTrim();
						// Requires T to have an accessible no-argument constructor; otherwise the
						// exception ends the loop in the same way.
						T netTel = clazz.newInstance();
						// getMemberId removes the leading prefix, so "his-42" is stored as "42".
						netTel.setMemberId(getMemberId(record.element("v_iqid").getTextTrim()));
						netTel.setTel(record.element("v_phone").getTextTrim());
						netTel.setComName(record.element("v_company").getTextTrim());
						netTel.setContact(record.element("v_name").getTextTrim());
						// The amount is in hundredths, so "1550" becomes 15.5.
						netTel.setMoney(Integer.parseInt(money) / 100.0);
						userList.add(netTel);
					}
				}
				if (root.element("pageinfo") != null)
				{
					// total_record counts matches across all pages and drives the page count built
					// below. If pageinfo is absent, the total stays 0.
					resultTotal = Integer.parseInt(root.element("pageinfo").element("total_record").getTextTrim());
				}
			}
		}
		catch (Exception e)
		{
			log.error("", e);
		}
		// Built from the caller's own pageNo, not from the clamped value sent to the server.
		Page page = PageFactory.createPage(resultTotal, pageNo, pageSize);
		return new ListResult<T>(userList, page);
	}

	/**
	 * mathod name:getFeeModeList
	 * @param clazz
	 * @return 获取收费模式
	 */
	public static <T extends VoIP> List<T> getFeeModeList(Class<T> clazz)
	{
		// Empty on any failure, which getFeeModeByFeeId then treats as having no match.
		List<T> feeModeList = new ArrayList<T>();
		try
		{
			//设置请求参数
			NameValuePair[] param =
			{ new NameValuePair("agent", AGENT), new NameValuePair("agentpwd", AGENTPWD) };
			//Xml读取Reader
			SAXReader xmlReader = createXmlReader();
			// Only the agent credentials are sent, and every record in the reply becomes one fee
			// mode.
			Document doc = xmlReader.read(new StringReader(doPost(getURL("ListFeeMode"), param)));
			Element root = doc.getRootElement();
			String status = root.element("status").getTextTrim();
			if (status.equals("0"))
			{
				if (root.element("records") != null)
				{
					Iterator<?> iter = root.element("records").elementIterator();
					while (iter.hasNext())
					{
						Element record = (Element) iter.next();
						T feeMode = clazz.newInstance();
						feeMode.setFeeId(Integer.parseInt(record.element("v_feeid").getTextTrim()));
						feeMode.setFeeName(record.element("v_name").getTextTrim());
						// Both rates arrive as integer hundredths, so "12" becomes 0.12.
						feeMode.setRate(Integer.parseInt(record.element("v_rate").getTextTrim()) / 100.0);
						feeMode.setTirate(Integer.parseInt(record.element("v_tirate").getTextTrim()) / 100.0);
						feeModeList.add(feeMode);
					}
				}
			}
		}
		catch (Exception e)
		{
			log.error("", e);
		}
		return feeModeList;
	}

	/**
	 * mathod name:getFeeModeByMemberType
	 * @param clazz
	 * @param memberType
	 * @return 根据会员类型获取默认的收费模式
	 */
	public static <T extends VoIP> T getFeeModeByMemberType(Class<T> clazz, int memberType)
	{
		// Any member type other than Global.FREE_SITE, including unknown values, gets GOLD_FEEID.
		int feeId = GOLD_FEEID;
		if (memberType == Global.FREE_SITE)
		{
			feeId = FREE_FEEID;
		}
		// Null when the fetched list has no entry with that id or could not be fetched.
		return getFeeModeByFeeId(clazz, feeId);
	}

	/**
	 * mathod name:getFeeModeByFeeId
	 * @param clazz
	 * @param feeId
	 * @return 根据收费模式Id获取收费模式
	 */
	public static <T extends VoIP> T getFeeModeByFeeId(Class<T> clazz, int feeId)
	{
		T feeMode = null;
		// Fetches the whole fee mode list from the server on every call, with nothing cached. The
		// first entry whose id matches wins.
		List<T> feeModeList = getFeeModeList(clazz);
		for (T fee : feeModeList)
		{
			if (fee.getFeeId() == feeId)
			{
				feeMode = fee;
				break;
			}
		}
		return feeMode;
	}

	/**
	 * mathod name:addFeeMode
	 * @param feeName
	 * @param rate
	 * @param tirate
	 * @return 增加收费模式
	 */
	public static boolean addFeeMode(String feeName, double rate, double tirate)
	{
		// Both rates are sent as whole hundredths after rounding, e.g. 0.125 becomes
		// Math.round(12.5) = 13.
		boolean ret = false;
		try
		{
			//设置请求参数
			NameValuePair[] param =
			{ new NameValuePair("agent", AGENT), new NameValuePair("agentpwd", AGENTPWD),
					new NameValuePair("name", feeName), new NameValuePair("rate", (int) Math.round(rate * 100.0) + ""),
					new NameValuePair("tirate", (int) Math.round(tirate * 100.0) + "") };
			//Xml读取Reader
			SAXReader xmlReader = createXmlReader();
			Document doc = xmlReader.read(new StringReader(doPost(getURL("AddFeeMode"), param)));
			Element root = doc.getRootElement();
			String status = root.element("status").getTextTrim();
			if (status.equals("0"))
			{
				ret = true;
			}
		}
		catch (Exception e)
		{
			log.error("", e);
		}
		return ret;
	}

	/**
	 * mathod name:modifyFeeMode
	 * @param feeId
	 * @param feeName
	 * @param rate
	 * @param tirate
	 * @return 修改收费模式
	 */
	public static boolean modifyFeeMode(int feeId, String feeName, double rate, double tirate)
	{
		// Uses the same hundredths rounding as addFeeMode. feeId selects which existing mode the
		// server changes.
		boolean ret = false;
		try
		{
			//设置请求参数
			NameValuePair[] param =
			{ new NameValuePair("agent", AGENT), new NameValuePair("agentpwd", AGENTPWD),
					new NameValuePair("feeid", feeId + ""), new NameValuePair("name", feeName),
					new NameValuePair("rate", (int) Math.round(rate * 100.0) + ""), new NameValuePair("tirate", (int) Math.round(tirate * 100.0) + "") };
			//Xml读取Reader
			SAXReader xmlReader = createXmlReader();
			Document doc = xmlReader.read(new StringReader(doPost(getURL("ModifyFeeMode"), param)));
			Element root = doc.getRootElement();
			String status = root.element("status").getTextTrim();
			if (status.equals("0"))
			{
				ret = true;
			}
		}
		catch (Exception e)
		{
			log.error("", e);
		}
		return ret;
	}

	/**
	 * mathod name:delFeeMode
	 * @param feeId
	 * @return 删除收费模式
	 */
	public static boolean delFeeMode(int feeId)
	{
		boolean ret = false;
		// The two default ids that getFeeModeByMemberType relies on are refused locally, returning
		// false without any request.
		if (feeId == GOLD_FEEID || feeId == FREE_FEEID)
		{
			return ret;
		}
		try
		{
			//设置请求参数
			NameValuePair[] param =
			{ new NameValuePair("agent", AGENT), new NameValuePair("agentpwd", AGENTPWD),
					new NameValuePair("feeid", feeId + "") };
			//Xml读取Reader
			SAXReader xmlReader = createXmlReader();
			Document doc = xmlReader.read(new StringReader(doPost(getURL("DelFeeMode"), param)));
			Element root = doc.getRootElement();
			String status = root.element("status").getTextTrim();
			if (status.equals("0"))
			{
				ret = true;
			}
		}
		catch (Exception e)
		{
			log.error("", e);
		}
		return ret;
	}

	/**
	 * mathod name:getRechargeDetail
	 * @param clazz
	 * @param memberId
	 * @param beginDate
	 * @param endDate
	 * @param pageNo
	 * @param pageSize
	 * @return 获取某一时间段的某一用户的充值明细　或　某一时间段的所有明细
	 */
	public static <T extends VoIP> ListResult<T> getRechargeDetail(Class<T> clazz, String memberId, String beginDate, String endDate,
			int pageNo, int pageSize)
	{
		List<T> rechargeList = new ArrayList<T>();
		int resultTotal = 0;
		try
		{
			NameValuePair[] param =
			{ new NameValuePair("agent", AGENT), new NameValuePair("agentpwd", AGENTPWD),
					new NameValuePair("account", StringUtil.isNotBlank(memberId) ? getAccount(memberId) : ""),
					new NameValuePair("being", beginDate), new NameValuePair("end", endDate),
					new NameValuePair("curpage", getPageNo(pageNo) + ""), new NameValuePair("pagesize", pageSize + "") };
			//Xml读取Reader
			SAXReader xmlReader = createXmlReader();
			// The account is the prefixed member account, or an empty value for a blank memberId.
			// The dates are sent unchanged under the parameter names "being" and "end".
			Document doc = xmlReader.read(new StringReader(doPost(getURL("GetRechargeDetail"), param)));
			Element root = doc.getRootElement();
			String status = root.element("status").getTextTrim();
			if (status.equals("0"))
			{
				if (root.element("records") != null)
				{
					Iterator<?> iter = root.element("records").elementIterator();
					while (iter.hasNext())
					{
						Element record = (Element) iter.next();
						String money = record.element("v_money").getTextTrim();
						String dateTime = record.element("v_date").getTextTrim();
						T netTel = clazz.newInstance();
						// v_to_user holds a server account and is turned back into a member id by
						// removing the prefix.
						netTel.setMemberId(getMemberId(record.element("v_to_user").getTextTrim()));
						// The raw v_date text is passed through DateUtil.formatDateTime before it
						// is stored.
						netTel.setDateTime(DateUtil.formatDateTime(dateTime));
						// The amount is in hundredths, so "500" is stored as 5.0.
						netTel.setMoney(Integer.parseInt(money) / 100.0);
						rechargeList.add(netTel);
					}
				}
				if (root.element("pageinfo") != null)
				{
					resultTotal = Integer.parseInt(root.element("pageinfo").element("total_record").getTextTrim());
				}
			}
		}
		catch (Exception e)
		{
			log.error("", e);
		}
		Page page = PageFactory.createPage(resultTotal, pageNo, pageSize);
		return new ListResult<T>(rechargeList, page);
	}

	/**
	 * mathod name:getAgentRechargeDetail
	 * @param clazz
	 * @param pageNo
	 * @param pageSize
	 * @return 获取代理商为其客户充值的充值明细
	 */
	public static <T extends VoIP> ListResult<T> getAgentRechargeDetail(Class<T> clazz, int pageNo, int pageSize)
	{
		List<T> rechargeList = new ArrayList<T>();
		int resultTotal = 0;
		try
		{
			//设置请求参数
			NameValuePair[] param =
			{ new NameValuePair("agent", AGENT), new NameValuePair("agentpwd", AGENTPWD),
					new NameValuePair("curpage", getPageNo(pageNo) + ""), new NameValuePair("pagesize", pageSize + "") };
			//Xml读取Reader
			SAXReader xmlReader = createXmlReader();
			// Only the agent credentials and paging are sent, so the records are not limited to
			// one member.
			Document doc = xmlReader.read(new StringReader(doPost(getURL("GetAgentRechargeDetail"), param)));
			Element root = doc.getRootElement();
			String status = root.element("status").getTextTrim();
			if (status.equals("0"))
			{
				if (root.element("records") != null)
				{
					Iterator<?> iter = root.element("records").elementIterator();
					while (iter.hasNext())
					{
						Element record = (Element) iter.next();
						String money = record.element("v_money").getTextTrim();
						String dateTime = record.element("v_date").getTextTrim();
						T netTel = clazz.newInstance();
						// Unlike getRechargeDetail, the recipient account is stored as received
						// through setUser, with its prefix kept.
						netTel.setUser(record.element("v_to_user").getTextTrim());
						netTel.setDateTime(DateUtil.formatDateTime(dateTime));
						netTel.setMoney(Integer.parseInt(money) / 100.0);
						rechargeList.add(netTel);
					}
				}
				if (root.element("pageinfo") != null)
				{
					resultTotal = Integer.parseInt(root.element("pageinfo").element("total_record").getTextTrim());
				}
			}
		}
		catch (Exception e)
		{
			log.error("", e);
		}
		Page page = PageFactory.createPage(resultTotal, pageNo, pageSize);
		return new ListResult<T>(rechargeList, page);
	}

	/**
	 * mathod name:getAgentBlance
	 * @return 查询代理商余额
	 */
	public static double getAgentBlance()
	{
		// Held in hundredths and left at 0 on failure, so a failed query returns 0.0.
		int balance = 0;
		try
		{
			//设置请求参数
			NameValuePair[] param =
			{ new NameValuePair("agent", AGENT), new NameValuePair("agentpwd", AGENTPWD) };
			//Xml读取Reader
			SAXReader xmlReader = createXmlReader();
			Document doc = xmlReader.read(new StringReader(doPost(getURL("GetAgentBlance"), param)));
			Element root = doc.getRootElement();
			// The balance is read from the root element's own text rather than from a child
			// element, so root text "123456" returns 1234.56.
			balance = Integer.parseInt(root.getText());
		}
		catch (Exception e)
		{
			log.error("", e);
		}
		return balance / 100.0;
	}

	/**
	 * mathod name:getLinkByUser
	 * @param clazz
	 * @param memberId
	 * @param userId
	 * @param admin
	 * @return 获取　某一用户的某一线路信息
	 */
	public static <T extends VoIP> T getLinkByUser(Class<T> clazz, String memberId, int userId, boolean admin)
	{
		T link = null;
		// getLinkName gives "default" for an admin and the user id as text otherwise. That title
		// picks the member's link below.
		String linkName = getLinkName(userId, admin);
		try
		{
			NameValuePair[] param =
			{ new NameValuePair("agent", AGENT), new NameValuePair("agentpwd", AGENTPWD),
					new NameValuePair("account", getAccount(memberId)), new NameValuePair("page", "1"),
					new NameValuePair("page_size", "11") };
			//Xml读取Reader
			SAXReader xmlReader = createXmlReader();
			// Only the first page of up to 11 links is requested. A link with the matching title
			// beyond that page is not found, and null is returned.
			Document doc = xmlReader.read(new StringReader(doPost(getURL("GetLinkListByUser"), param)));
			Element root = doc.getRootElement();
			String status = root.element("status").getTextTrim();
			if (status.equals("0"))
			{
				if (root.element("records") != null)
				{
					Iterator<?> iter = root.element("records").elementIterator();
					while (iter.hasNext())
					{
						Element record = (Element) iter.next();
						// The first record whose v_title equals the computed title is the only one
						// mapped; the break stops the search there.
						if (StringUtil.equals(linkName, record.element("v_title").getTextTrim()))
						{
							link = clazz.newInstance();
							link.setLinkName(linkName);
							link.setTel(record.element("v_phone").getTextTrim());
							link.setFeeId(Integer.parseInt(record.element("v_feeid").getTextTrim()));
							link.setFeeName(record.element("v_name").getTextTrim());
							link.setLinkId(record.element("v_productid").getTextTrim());
							link.setMemberId(getMemberId(record.element("v_user").getTextTrim()));
							break;
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			log.error("", e);
		}
		return link;
	}

	/**
	 * mathod name:modifyLinkAll
	 * @param linkId
	 * @param tel
	 * @param feeid
	 * @param userId
	 * @param admin
	 * @return 修改线路全部信息(主叫号码　被叫号码　收费模式)
	 */
	public static boolean modifyLinkAll(String linkId, String tel, int feeid, int userId, boolean admin)
	{
		// The title is recomputed from userId and admin, so this call can also change which title
		// the link carries, along with its phone and fee id.
		boolean ret = false;
		try
		{
			//设置请求参数
			NameValuePair[] param =
			{ new NameValuePair("agent", AGENT), new NameValuePair("agentpwd", AGENTPWD),
					new NameValuePair("linkid", linkId), new NameValuePair("title", getLinkName(userId, admin)),
					new NameValuePair("phone", tel), new NameValuePair("feeid", feeid + "") };
			//Xml读取Reader
			SAXReader xmlReader = createXmlReader();
			Document doc = xmlReader.read(new StringReader(doPost(getURL("ModifyLinkAll"), param)));
			Element root = doc.getRootElement();
			String status = root.element("status").getTextTrim();
			if (status.equals("0"))
			{
				ret = true;
			}
		}
		catch (Exception e)
		{
			log.error("", e);
		}
		return ret;
	}

	/**
	 * mathod name:modifyLinkPhone
	 * @param linkId
	 * @param tel
	 * @return　修改线路主叫号码
	 */
	public static boolean modifyLinkPhone(String linkId, String tel)
	{
		// Changes only the phone on the link; its title and fee mode are not sent.
		boolean ret = false;
		try
		{
			//设置请求参数
			NameValuePair[] param =
			{ new NameValuePair("agent", AGENT), new NameValuePair("agentpwd", AGENTPWD),
					new NameValuePair("linkid", linkId), new NameValuePair("phone", tel) };
			//Xml读取Reader
			SAXReader xmlReader = createXmlReader();
			Document doc = xmlReader.read(new StringReader(doPost(getURL("ModifyLinkPhone"), param)));
			Element root = doc.getRootElement();
			String status = root.element("status").getTextTrim();
			if (status.equals("0"))
			{
				ret = true;
			}
		}
		catch (Exception e)
		{
			log.error("", e);
		}
		return ret;
	}

	/**
	 * mathod name:ModifyLinkFeeId
	 * @param linkId
	 * @param feeId
	 * @return 修改线路收费模式
	 */
	public static boolean ModifyLinkFeeId(String linkId, int feeId)
	{
		// Changes only the fee mode on the link. The id passed in is usually a value from
		// getFeeModeList.
		boolean ret = false;
		try
		{
			//设置请求参数
			NameValuePair[] param =
			{ new NameValuePair("agent", AGENT), new NameValuePair("agentpwd", AGENTPWD),
					new NameValuePair("linkid", linkId), new NameValuePair("feeid", feeId + "") };
			//Xml读取Reader
			SAXReader xmlReader = createXmlReader();
			// The server path is spelled "ModifyLinkFeeid", which differs in case from the Java
			// method name and is sent exactly as written.
			Document doc = xmlReader.read(new StringReader(doPost(getURL("ModifyLinkFeeid"), param)));
			Element root = doc.getRootElement();
			String status = root.element("status").getTextTrim();
			if (status.equals("0"))
			{
				ret = true;
			}
		}
		catch (Exception e)
		{
			log.error("", e);
		}
		return ret;
	}

	/**
	 * mathod name:createLink
	 * @param memberId
	 * @param userId
	 * @param admin
	 * @param tel
	 * @param feeid
	 * @return 创建线路
	 */
	public static String createLink(String memberId, int userId, boolean admin, String tel, int feeid)
	{
		// Stays null unless the status is "0". On success the reply's message element carries the
		// new link id that the modifyLink methods and ModifyLinkFeeId take.
		String linkId = null;
		try
		{
			//设置请求参数
			NameValuePair[] param =
			{ new NameValuePair("agent", AGENT), new NameValuePair("agentpwd", AGENTPWD),
					new NameValuePair("account", getAccount(memberId)),
					new NameValuePair("title", getLinkName(userId, admin)), new NameValuePair("phone", tel),
					new NameValuePair("feeid", feeid + "") };
			//Xml读取Reader
			SAXReader xmlReader = createXmlReader();
			Document doc = xmlReader.read(new StringReader(doPost(getURL("CreateLink"), param)));
			Element root = doc.getRootElement();
			String status = root.element("status").getTextTrim();
			if (status.equals("0"))
			{
				linkId = root.element("message").getTextTrim();
			}
		}
		catch (Exception e)
		{
			log.error("", e);
		}
		return linkId;
	}

	/**
	 * mathod name:getVoiceDetailByUser
	 * @param clazz
	 * @param memberId
	 * @param yearMonth
	 * @param pageNo
	 * @param pageSize
	 * @return 获取　某一用户某一个月的通话记录明细
	 */
	public static <T extends VoIP> ListResult<T> getVoiceDetailByUser(Class<T> clazz, String memberId, String yearMonth,
			int pageNo, int pageSize)
	{
		List<T> voiceDetailList = new ArrayList<T>();
		int resultTotal = 0;
		try
		{
			//设置请求参数
			NameValuePair[] param =
			{ new NameValuePair("agent", AGENT), new NameValuePair("agentpwd", AGENTPWD),
					new NameValuePair("account", getAccount(memberId)), new NameValuePair("month", yearMonth),
					new NameValuePair("page", getPageNo(pageNo) + ""), new NameValuePair("page_size", pageSize + "") };
			//Xml读取Reader
			SAXReader xmlReader = createXmlReader();
			// yearMonth is sent unchanged as "month", and its format is not checked here.
			Document doc = xmlReader.read(new StringReader(doPost(getURL("GetVoiceDetailByUser"), param)));
			Element root = doc.getRootElement();
			String status = root.element("status").getTextTrim();
			if (status.equals("0"))
			{
				if (root.element("records") != null)
				{
					Iterator<?> iter = root.element("records").elementIterator();
					while (iter.hasNext())
					{
						Element record = (Element) iter.next();
						T netTel = clazz.newInstance();
						// All call fields are copied as trimmed strings, with no numeric or date
						// conversion, unlike the money fields elsewhere.
						netTel.setTeling(record.element("v_phone1").getTextTrim());
						netTel.setTeled(record.element("v_phone2").getTextTrim());
						netTel.setBeginTime(record.element("v_begin1").getTextTrim());
						netTel.setEndTime(record.element("v_end1").getTextTrim());
						netTel.setState(record.element("v_st").getTextTrim());
						netTel.setSeconds(record.element("v_seconds2").getTextTrim());
						netTel.setAiqb(record.element("v_aiqb2").getTextTrim());
						voiceDetailList.add(netTel);
					}
				}
				if (root.element("pageinfo") != null)
				{
					resultTotal = Integer.parseInt(root.element("pageinfo").element("total_record").getTextTrim());
				}
			}
		}
		catch (Exception e)
		{
			log.error("", e);
		}
		Page page = PageFactory.createPage(resultTotal, pageNo, pageSize);
		return new ListResult<T>(voiceDetailList, page);
	}

	/**
	 * mathod name:getVoiceDetailByLinkId
	 * @param clazz
	 * @param linkId
	 * @param yearMonth
	 * @param pageNo
	 * @param pageSize
	 * @return 获取　某一线路某一个月的通话记录明细
	 */
	public static <T extends VoIP> ListResult<T> getVoiceDetailByLinkId(Class<T> clazz, String linkId, String yearMonth,
			int pageNo, int pageSize)
	{
		List<T> voiceDetailList = new ArrayList<T>();
		int resultTotal = 0;
		try
		{
			//设置请求参数
			NameValuePair[] param =
			{ new NameValuePair("agent", AGENT), new NameValuePair("agentpwd", AGENTPWD),
					new NameValuePair("linkid", linkId), new NameValuePair("month", yearMonth),
					new NameValuePair("page", getPageNo(pageNo) + ""), new NameValuePair("page_size", pageSize + "") };
			//Xml读取Reader
			SAXReader xmlReader = createXmlReader();
			// Maps records the same way as getVoiceDetailByUser, but selects them by link id
			// instead of by account.
			Document doc = xmlReader.read(new StringReader(doPost(getURL("GetVoiceDetailByLinkId"), param)));
			Element root = doc.getRootElement();
			String status = root.element("status").getTextTrim();
			if (status.equals("0"))
			{
				if (root.element("records") != null)
				{
					Iterator<?> iter = root.element("records").elementIterator();
					while (iter.hasNext())
					{
						Element record = (Element) iter.next();
						T netTel = clazz.newInstance();
						netTel.setTeling(record.element("v_phone1").getTextTrim());
						netTel.setTeled(record.element("v_phone2").getTextTrim());
						netTel.setBeginTime(record.element("v_begin1").getTextTrim());
						netTel.setEndTime(record.element("v_end1").getTextTrim());
						netTel.setState(record.element("v_st").getTextTrim());
						netTel.setSeconds(record.element("v_seconds2").getTextTrim());
						netTel.setAiqb(record.element("v_aiqb2").getTextTrim());
						voiceDetailList.add(netTel);
					}
				}
				if (root.element("pageinfo") != null)
				{
					resultTotal = Integer.parseInt(root.element("pageinfo").element("total_record").getTextTrim());
				}
			}
		}
		catch (Exception e)
		{
			log.error("", e);
		}
		Page page = PageFactory.createPage(resultTotal, pageNo, pageSize);
		return new ListResult<T>(voiceDetailList, page);
	}

	/**
	 * mathod name:rechargeFirst
	 * @param memberId
	 * @param memberType
	 * @return 产品化VoIP注册时模拟会员充值
	 */
	public static boolean rechargeFirst(String memberId, int memberType)
	{
		// Only Global.GOLD_SITE gets GOLD_MONEY. Every other type, including unknown values, gets
		// FREE_MONEY, which rechargeUser sends as "250".
		double money = FREE_MONEY;
		if (memberType == Global.GOLD_SITE)
		{
			money = GOLD_MONEY;
		}
		return rechargeUser(memberId, money);
	}

	/**
	 * mathod name:rechargeUser
	 * @param memberId
	 * @param money
	 * @return 增加用户余额
	 */
	public static boolean rechargeUser(String memberId, double money)
	{
		boolean ret = false;
		try
		{
			//设置请求参数
			NameValuePair[] param =
			{ new NameValuePair("agent", AGENT), new NameValuePair("agentpwd", AGENTPWD),
					new NameValuePair("account", getAccount(memberId)),
					new NameValuePair("money", (int) Math.round(money * 100.0) + "") };
			//Xml读取Reader
			SAXReader xmlReader = createXmlReader();
			// The amount is sent as rounded hundredths, so 15.0 goes out as "1500" and 2.5 as
			// "250".
			Document doc = xmlReader.read(new StringReader(doPost(getURL("RechargeUser"), param)));
			Element root = doc.getRootElement();
			String status = root.element("status").getTextTrim();
			if (status.equals("0"))
			{
				ret = true;
			}
		}
		catch (Exception e)
		{
			log.error("", e);
		}
		return ret;
	}

	/**
	 * mathod name:getBalanceByUser
	 * @param memberId
	 * @return 查询用户余额
	 */
	public static double getBalanceByUser(String memberId)
	{
		int balance = 0;
		try
		{
			// Authenticates with the member account and DEFAULTPWD, the password createUser sets,
			// rather than with the agent credentials.
			NameValuePair[] param =
			{ new NameValuePair("account", getAccount(memberId)), new NameValuePair("pwd", DEFAULTPWD) };
			//Xml读取Reader
			SAXReader xmlReader = createXmlReader();
			Document doc = xmlReader.read(new StringReader(doPost(getURL("GetBalanceByUser"), param)));
			Element root = doc.getRootElement();
			String status = root.element("status").getTextTrim();
			if (status.equals("0"))
			{
				// Read only when the status is "0", so a balance of "250" returns 2.5, and any
				// failure returns 0.0.
				balance = Integer.parseInt(root.element("balance").getTextTrim());
			}
		}
		catch (Exception e)
		{
			log.error("", e);
		}
		return balance / 100.0;
	}

	/**
	 * mathod name:call2LinkA
	 * @param linkId
	 * @param tel
	 * @return VoIP呼叫我方员工
	 */
	public static boolean call2LinkA(String linkId, String tel)
	{
		boolean ret = false;
		try
		{
			//设置请求参数
			NameValuePair[] param =
			{ new NameValuePair("linkid", linkId), new NameValuePair("phone", tel), new NameValuePair("id", "") };
			//Xml读取Reader
			SAXReader xmlReader = createXmlReader();
			// Sends the link id, the phone and an empty id value. Success is reported only for
			// status "0".
			Document doc = xmlReader.read(new StringReader(doPost(getURL("Call2LinkA"), param)));
			Element root = doc.getRootElement();
			String status = root.element("status").getTextTrim();
			if (status.equals("0"))
			{
				ret = true;
			}
		}
		catch (Exception e)
		{
			log.error("", e);
		}
		return ret;
	}

	/**
	 * mathod name:doPost
	 * @param url
	 * @param param
	 * @return 请求
	 */
	public static String doPost(String url, NameValuePair[] param)
	{
		// An empty string is returned on failure. Parsing "" then throws in the caller, which
		// falls back to its own default.
		String response = "";
		try
		{
			//Http客户端
			HttpClient httpClient = new HttpClient();
			// The host and port are set here, so url only needs the path from getURL.
			httpClient.getHostConfiguration().setHost(HOST, PORT, "http");
			//创建请求
			PostMethod post = new PostMethod(url);
			// Declares the form-encoded body as GBK.
			post.setRequestHeader("Content-Type", "application/x-www-form-urlencoded;charset=" + "GBK");
			//设置请求参数
			post.setRequestBody(param);
			//释放连接
			post.releaseConnection();
			HttpMethod method = post;
			//获取响应结果
			httpClient.executeMethod(method);
			response = method.getResponseBodyAsString();
		}
		catch (Exception e)
		{
			log.error("", e);
			response = "";
		}
		return response;
	}

	public static boolean isTel(String tel)
	{
		// Null or blank input is rejected before the length test.
		if (StringUtil.isBlank(tel))
		{
			return false;
		}
		//检查是否为数字
		if (tel.length() >= 10 && tel.length() <= 15)
		{
			// Accepts only input of 10 to 15 characters that also passes Validator.isLong.
			// "13800138000" (11 digits) passes, while "12345" fails on length.
			if (!Validator.isLong(tel))
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		else
		{
			return false;
		}
	}

	/**
	 * XML读取器，禁止DOCTYPE以防外部实体注入
	 */
	private static SAXReader createXmlReader() throws SAXException
	{
		SAXReader reader = new SAXReader();
		// A reply that contains a DOCTYPE then fails to parse, and the caller returns its default.
		// setFeature itself throws SAXException if the parser lacks the feature, which callers
		// also catch.
		reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		return reader;
	}

	private static String getAccount(String memberId)
	{
		// Boolean.getBoolean is true only when the system property equals "true", ignoring case.
		// Member "42" becomes "his-42" in normal mode, and the debug prefix is used otherwise.
		// This must stay the inverse of getMemberId.
		if (Boolean.getBoolean("com.daldalia.commons.global.debug"))
		{
			//（测试用）
			return "cnhis1-" + memberId;
		}
		else
		{
			return MARKER + memberId;
		}
	}

	private static int getPageNo(int pageNo)
	{
		// Clamps to the first page, so 0 or -3 becomes 1 and 5 stays 5.
		return pageNo <= 0 ? 1 : pageNo;
	}

	private static String getMemberId(String account)
	{
		if (Boolean.getBoolean("com.daldalia.commons.global.debug"))
		{
			// The ^ anchor removes the prefix only once at the start. "his-his-42" becomes
			// "his-42", and text without the prefix is returned unchanged.
			return account.replaceFirst("^cnhis1-", "");
		}
		else
		{
			return account.replaceFirst("^" + MARKER, "");
		}
	}

	private static String getLinkName(int userId, boolean admin)
	{
		// User 7 gives "7". For admin the userId is ignored and every admin link shares the title
		// "default".
		String title = userId + "";
		if (admin)
		{
			title = "default";
		}
		return title;
	}

	private static String getURL(String methodName)
	{
		// No separator is added, because PREURL already ends with '/'.
		return PREURL + methodName;
	}
}
