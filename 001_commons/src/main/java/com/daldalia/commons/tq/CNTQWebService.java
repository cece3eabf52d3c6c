/*
 * Wraps a remote SOAP RPC service for deleting, registering and refreshing accounts and for paging
 * through dialog records. Each public method builds a Vector of named string Parameters, starting
 * with the agent credentials, and passes it to callAndSend. callAndSend invokes the named method
 * at URL and returns the single string result, or ERROR on a fault or exception. Callers read that
 * string: delete and update succeed only on "0", and register keeps codes of 7 or of 10000 and
 * above. Register and update also pack profile fields into a pipe-separated spreadparam built with
 * replace and composeAddress.
 */
package com.daldalia.commons.tq;

import com.daldalia.commons.util.LocaleUtil;
import com.daldalia.commons.util.StringUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.soap.Fault;
import org.apache.soap.SOAPException;
import org.apache.soap.encoding.SOAPMappingRegistry;
import org.apache.soap.encoding.soapenc.StringDeserializer;
import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.Response;
import org.apache.soap.transport.http.SOAPHTTPConnection;
import org.apache.soap.util.xml.QName;

public class CNTQWebService
{
	private static final Log log = LogFactory.getLog(CNTQWebService.class);
	
	/**
	 * Read once when the class initializes, so the system properties must be set before the class
	 * is first touched; later changes have no effect.
	 */
	public static final String URL = System.getProperty("com.daldalia.commons.tq.url", "https://webservice.tq.cn/Servers/services/ServerAll?wsdl");
	public static final String ADMSTR_ID = System.getProperty("com.daldalia.commons.tq.admstrId", "YOUR_ADMSTR_ID");
	public static final String AGENT_ID = System.getProperty("com.daldalia.commons.tq.agentId", "YOUR_AGENT_ID");
	public static final String AGENT_PW = System.getProperty("com.daldalia.commons.tq.agentPw", "YOUR_AGENT_PASSWORD");
	/**
	 * Returned by callAndSend for every failure; it is an ordinary string, so callers that return
	 * the raw result must compare against it.
	 */
	public static final String ERROR = "error";
	
	private CNTQWebService()
	{
	}
	
	/**
	 * Returns true only for a reply of exactly "0"; ERROR or any other code gives false.
	 */
	public static boolean delete(int tqId)
	{
		String method = "newDelete";
		Vector<Parameter> params = new Vector<Parameter>();
		params.addElement(new Parameter("agentid", String.class, AGENT_ID, null));
    params.addElement(new Parameter("agentpw", String.class, AGENT_PW, null));
    params.addElement(new Parameter("uin", String.class, tqId, null));
    
		String result = callAndSend(method, params);
		return result.equals("0");
	}
	
	/**
	 * Returns the raw service reply unchanged, which is ERROR on failure, so callers must check
	 * for it before parsing.
	 */
	public static String getUserDialogAnnal(int tqId, int pageNo)
	{
		String method = "getUserDialogAnnal";
		Vector<Parameter> params = new Vector<Parameter>();
		params.addElement(new Parameter("agentid", String.class, AGENT_ID, null));
    params.addElement(new Parameter("agentpw", String.class, AGENT_PW, null));
    params.addElement(new Parameter("uin", String.class, tqId + "", null));
    params.addElement(new Parameter("pageNum", String.class, pageNo + "", null));
    
		return callAndSend(method, params);
	}
	
	//getUserDialogAnnalByTime
	public static String getUserDialogAnnalByTime(int tqId, int pageNo, int pageSize, String startTime, String endTime)
	{
		// pageSize travels as everPageSize, and the start and end times are sent exactly as given,
		// with no formatting or validation.
		String method = "getUserDialogAnnalByTime";
		Vector<Parameter> params = new Vector<Parameter>();
		params.addElement(new Parameter("agentid", String.class, AGENT_ID, null));
    params.addElement(new Parameter("agentpw", String.class, AGENT_PW, null));
    params.addElement(new Parameter("uin", String.class, tqId + "", null));
    params.addElement(new Parameter("pageNum", String.class, pageNo + "", null));
    params.addElement(new Parameter("everPageSize", String.class, pageSize + "", null));
    params.addElement(new Parameter("startTime", String.class, startTime, null));
    params.addElement(new Parameter("endTime", String.class, endTime, null));
    
		return callAndSend(method, params);
	}
	
	/**
	 * Never throws: every exception is logged and turned into ERROR, so the public methods only
	 * ever see a string.
	 */
	@SuppressWarnings("unchecked")
	private static String callAndSend(String method, Vector params)
	{
		URL url = null;
		try
		{
			url = new URL(URL);
			SOAPMappingRegistry smr = new SOAPMappingRegistry();
			StringDeserializer sd = new StringDeserializer();
			// Registers a String deserializer for the Result element in the SOAP encoding
			// namespace so the return value arrives as a String, which the cast below relies on.
			smr.mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName("", "Result"), null, null, sd);
			SOAPHTTPConnection st = new SOAPHTTPConnection();
			
			Call call = new Call();
			call.setSOAPTransport(st);
			call.setSOAPMappingRegistry(smr);
			call.setTargetObjectURI("http://tempuri.org/message/");
			call.setMethodName(method);
			call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
			call.setParams(params);
			
			Response response = call.invoke(url, "");
			if (response != null && !response.generatedFault()) 
			{
				Parameter param = response.getReturnValue();
				String result = (String) param.getValue();
				if (log.isDebugEnabled())
					log.debug("TQWebService Response: " + result);
				return result;
			}
			else
			{
				// Fault details are only logged at debug level; control then falls through to
				// return ERROR.
				Fault fault = response.getFault();
				if (log.isDebugEnabled())
					log.debug("Fault Code:" + fault.getFaultCode() + ";Fault String:" + fault.getFaultString());
			}
		}
		catch (MalformedURLException e)
		{
			log.error(e.getMessage(), e);
		}
		catch (SOAPException e)
		{
			log.error(e.getMessage(), e);
		}
		catch (Exception e)
		{
			// Also absorbs runtime failures, such as a ClassCastException when the return value is
			// not a String.
			log.error(e.getMessage(), e);
		}
		return ERROR;
	}
	
	/**
	 * Prepares one spreadparam field: pipes are removed because they separate fields, null or
	 * empty becomes the literal "null", and the result is cut to limit characters. For example,
	 * "A|B Co" with limit 3 becomes "AB Co" and then "AB ".
	 */
	private static String replace(String str, int limit)
	{
		if (str != null && str.indexOf("|") != -1)
			str = str.replace("|", "");
		if (StringUtil.isEmpty(str))
			str = "null";
		if (str.length() > limit)
			str = str.substring(0, limit);
		return str;
	}
	
	public static int register(Map<String, Object> map)
	{
		String method = "newRegister";
		Vector<Parameter> params = new Vector<Parameter>();
		params.addElement(new Parameter("admstrid", String.class, ADMSTR_ID, null));
		params.addElement(new Parameter("agentid", String.class, AGENT_ID, null));
    params.addElement(new Parameter("agentpw", String.class, AGENT_PW, null));
    params.addElement(new Parameter("username", String.class, (String) map.get("email"), null));
    params.addElement(new Parameter("userpassword", String.class, (String) map.get("passwd"), null));
    // A missing sex concatenates to the string "null" instead of failing.
    params.addElement(new Parameter("sex", String.class, (Integer) map.get("sex") + "", null));
    params.addElement(new Parameter("nickname", String.class, (String) map.get("contact"), null));
    params.addElement(new Parameter("email", String.class, (String) map.get("email"), null));
    params.addElement(new Parameter("city", String.class, (String) map.get("city"), null));
    params.addElement(new Parameter("spreadparam", String.class, getRegisterSpreadParam(map), null));
    
    String result = callAndSend(method, params);
		// An empty reply or ERROR maps to 0, which callers get as the failure value.
		if (StringUtil.isEmpty(result) || result.equals(ERROR))
			return 0;
		// Only 7 or values of 10000 and above pass through; for example, "10523" gives 10523, "7"
		// gives 7, and "3" gives 0. A non-numeric reply makes parseInt throw NumberFormatException
		// to the caller.
		return (Integer.parseInt(result) >= 10000 || Integer.parseInt(result) == 7) ? Integer.parseInt(result) : 0;
	}
	
	public static boolean update(Map<String, Object> map)
	{
		String admin = (String) map.get("admin");
		String method = "newRefresh";
		Vector<Parameter> params = new Vector<Parameter>();
		params.addElement(new Parameter("admstrid", String.class, ADMSTR_ID, null));
		params.addElement(new Parameter("agentid", String.class, AGENT_ID, null));
    params.addElement(new Parameter("agentpw", String.class, AGENT_PW, null));
    params.addElement(new Parameter("uin", String.class, (Integer) map.get("tqId") + "", null));
    // When admin is the string "true", the account name comes from memberId; otherwise it comes
    // from email.
    params.addElement(new Parameter("username", String.class, "true".equals(admin) ? (String) map.get("memberId") : (String) map.get("email"), null));
    params.addElement(new Parameter("userpassword", String.class, (String) map.get("passwd"), null));
    params.addElement(new Parameter("nickname", String.class, (String) map.get("contact"), null));
    params.addElement(new Parameter("spreadparam", String.class, getUpdateSpreadParam(map), null));
    
		String result = callAndSend(method, params);
		if (StringUtil.isEmpty(result))
			return false;
		if (result.equals("0"))
			return true;
		return false;
	}
	
	/**
	 * Builds twelve pipe-separated fields: comName (50), tel, websites, mobile, address, comName
	 * again (100), "null", email, city, the sex code, zip and a trailing "null". The first seven
	 * match the register layout.
	 */
	private static String getUpdateSpreadParam(Map<String, Object> map)
	{
		StringBuilder param = new StringBuilder();
		param.append(replace((String) map.get("comName"), 50)).append("|");
		param.append(replace((String) map.get("tel"), 40)).append("|");
		param.append(replace((String) map.get("websites"), 60)).append("|");
		param.append(replace((String) map.get("mobile"), 20)).append("|");
		String address = composeAddress(map);
		param.append(replace(address, 60)).append("|");
		param.append(replace((String) map.get("comName"), 100)).append("|");
		param.append("null").append("|");
		param.append(replace((String) map.get("email"), 38)).append("|");
		param.append(replace((String) map.get("city"), 30)).append("|");
		// Maps sex 1 to 1 and every other value to 2, so 0 gives 2. Unlike register, a missing sex
		// fails here on unboxing.
		param.append(((Integer) map.get("sex")).intValue() == 1 ? 1 : 2).append("|");
		param.append(replace((String) map.get("zip"), 9)).append("|");
		param.append("null");
		return param.toString();
	}
	
	/**
	 * Eight fields, the same as the first eight of the update layout, except that zip takes the
	 * eighth position and there is no trailing separator.
	 */
	private static String getRegisterSpreadParam(Map<String, Object> map)
	{
		StringBuilder param = new StringBuilder();
		param.append(replace((String) map.get("comName"), 50)).append("|");
		param.append(replace((String) map.get("tel"), 40)).append("|");
		param.append(replace((String) map.get("websites"), 60)).append("|");
		param.append(replace((String) map.get("mobile"), 20)).append("|");
		String address = composeAddress(map);
		param.append(replace(address, 60)).append("|");
		param.append(replace((String) map.get("comName"), 100)).append("|");
		param.append("null").append("|");
		param.append(replace((String) map.get("zip"), 9));
		return param.toString();
	}
	
	/**
	 * Builds city[,province][,English country name], then puts the street in front only if the
	 * full text stays within 60 characters. For example, street "12 Main Rd", city "Pudong" and
	 * province "Shanghai" give "Pudong,Shanghai", then "12 Main Rd,Pudong,Shanghai" (26
	 * characters), which is chosen.
	 */
	private static String composeAddress(Map<String, Object> map)
	{
		// A null city with a province set yields "null,Shanghai", because string concatenation
		// renders null as "null".
		String addressShort = (String) map.get("city");
		if (StringUtil.isNotEmpty((String) map.get("province")))
		{
			addressShort += ",";
			addressShort += (String) map.get("province");
		}
		if (StringUtil.isNotEmpty((String) map.get("country")))
		{
			addressShort += ",";
			addressShort += LocaleUtil.getEnglish((String) map.get("country"));
		}
		String addressLong = "";
		if(StringUtil.isNotEmpty((String) map.get("street")))
			addressLong = (String) map.get("street") + "," + addressShort;
		String address = addressShort;
		// The 60-character limit matches the limit replace later applies to the address field, so
		// the longer form is used only when it would not be cut.
		if(StringUtil.isNotEmpty(addressLong) && addressLong.length() <= 60)
			address = addressLong;
		return address;
	}
}
