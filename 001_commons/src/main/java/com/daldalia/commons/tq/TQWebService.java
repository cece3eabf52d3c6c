/*
 * Registers, updates, deletes and queries accounts on a remote SOAP RPC service, and fetches
 * dialog records, through static calls with no shared mutable state. Each public method builds a
 * Vector of string-typed Parameters, starting with the agent credentials, and hands it to
 * callAndSend with the remote method name. callAndSend turns every fault or exception into the
 * ERROR string, and callers map the reply to an id, a boolean or a raw string. For register and
 * update, the User-based and Map-based variants mirror each other, and both build a pipe-separated
 * "spreadparam" whose fields are cleaned and length-capped by replace.
 */
package com.daldalia.commons.tq;

import com.daldalia.commons.entity.Company;
import com.daldalia.commons.entity.User;
import com.daldalia.commons.util.LocaleUtil;
import com.daldalia.commons.util.StringUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.soap.Constants;
import org.apache.soap.Fault;
import org.apache.soap.SOAPException;
import org.apache.soap.encoding.SOAPMappingRegistry;
import org.apache.soap.encoding.soapenc.StringDeserializer;
import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.Response;
import org.apache.soap.transport.http.SOAPHTTPConnection;
import org.apache.soap.util.xml.QName;

/**
 * <p>TQ WebService</p>
 *
 */
public class TQWebService {
	/**
	 * Used for debug logging of replies and faults, and for error logging of exceptions in
	 * callAndSend.
	 */
	private static final Log log = LogFactory.getLog(TQWebService.class);
	
	/**
	 * These values are read from system properties once, at class load, so setting a property
	 * after this class is loaded has no effect; every remote call sends the agent id and password,
	 * and only register and update also send the admin id.
	 */
	public static final String URL = System.getProperty("com.daldalia.commons.tq.url", "https://webservice.tq.cn/Servers/services/ServerAll?wsdl");
	public static final String ADMSTR_ID = System.getProperty("com.daldalia.commons.tq.admstrId", "<ADMSTR_ID>"); // 管理员账号
	public static final String AGENT_ID = System.getProperty("com.daldalia.commons.tq.agentId", "<AGENT_ID>"); // 业务用户账号
	public static final String AGENT_PW = System.getProperty("com.daldalia.commons.tq.agentPw", "<AGENT_PASSWORD>"); // 业务用户密码

	/**
	 * Sentinel that callAndSend returns on any SOAP fault or exception; callers compare the reply
	 * string against it.
	 */
	public static final String ERROR = "error";

	/**
	 * Not instantiable; all behaviour is reached through static methods.
	 */
	private TQWebService() {}

	/**
	 * Returns the remote id parsed from the reply, or 0 when the reply is empty, ERROR or below
	 * 10000; for example "10523" gives 10523 and "3" gives 0. The user must have a company,
	 * because the spread parameter always reads it.
	 */
	public static int register(User user) {
		String method = "newRegister";
		Vector<Parameter> params = new Vector<Parameter>();
		
		params.addElement(new Parameter("admstrid", String.class, ADMSTR_ID, null));
		params.addElement(new Parameter("agentid", String.class, AGENT_ID, null));
		params.addElement(new Parameter("agentpw", String.class, AGENT_PW, null));
		// Admins register under their company's member id and other users under their email, so an
		// admin needs a non-null company here.
		params.addElement(new Parameter("username", String.class, (user.isAdmin() ? user.getCompany().getMemberId() : user.getEmail()), null));
		params.addElement(new Parameter("userpassword", String.class, user.getPasswd(), null));
		params.addElement(new Parameter("sex", String.class, user.getSex(), null));
		params.addElement(new Parameter("nickname", String.class, user.getContact(), null));
		params.addElement(new Parameter("email", String.class, user.getEmail(), null));
		// A null city is passed through as null; otherwise apostrophes become spaces.
		params.addElement(new Parameter("city", String.class, (user.getCity() == null ? user.getCity() : user.getCity().replace("'", " ")), null));
		params.addElement(new Parameter("spreadparam", String.class, getRegisterSpreadParam(user), null));
		String result = callAndSend(method, params);
		if (StringUtil.isEmpty(result) || result.equals(ERROR) || Integer.parseInt(result) < 10000) {
			return 0;
		} else {
			return Integer.parseInt(result);
		}
	}

	/**
	 * Returns true only when the reply is exactly "0"; an empty reply, ERROR or any other code
	 * gives false.
	 */
	public static boolean update(User user) {
		String method = "newRefresh";
		Vector<Parameter> params = new Vector<Parameter>();
		
		params.addElement(new Parameter("admstrid", String.class, ADMSTR_ID, null));
		params.addElement(new Parameter("agentid", String.class, AGENT_ID, null));
		params.addElement(new Parameter("agentpw", String.class, AGENT_PW, null));
		// Concatenating with "" sends the numeric id as its decimal string.
		params.addElement(new Parameter("uin", String.class, user.getTqId() + "", null));
		params.addElement(new Parameter("username", String.class, (user.isAdmin() ? user.getCompany().getMemberId() : user.getEmail()), null));
		params.addElement(new Parameter("userpassword", String.class, user.getPasswd(), null));
		params.addElement(new Parameter("nickname", String.class, user.getContact(), null));
		params.addElement(new Parameter("spreadparam", String.class, getUpdateSpreadParam(user), null));
		String result = callAndSend(method, params);
		if (StringUtil.isEmpty(result)) {
			return false;
		} else if (result.equals("0")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Deletes by numeric id; returns true only for the reply "0", so ERROR gives false.
	 */
	public static boolean delete(int tqId) {
		String method = "newDelete";
		Vector<Parameter> params = new Vector<Parameter>();
		
		params.addElement(new Parameter("agentid", String.class, AGENT_ID, null));
		params.addElement(new Parameter("agentpw", String.class, AGENT_PW, null));
		params.addElement(new Parameter("uin", String.class, tqId, null));
		String result = callAndSend(method, params);
		return result.equals("0");
	}
	
	/**
	 * Returns the raw reply for one page of dialog records, or ERROR, which callers must check for
	 * themselves.
	 */
	public static String getUserDialogAnnal(int tqId, int pageNo) {
		String method = "getUserDialogAnnal";
		Vector<Parameter> params = new Vector<Parameter>();
		
		params.addElement(new Parameter("agentid", String.class, AGENT_ID, null));
		params.addElement(new Parameter("agentpw", String.class, AGENT_PW, null));
		params.addElement(new Parameter("uin", String.class, tqId + "", null));
		params.addElement(new Parameter("pageNum", String.class, pageNo + "", null));
		return callAndSend(method, params);
	}
	
	/**
	 * The page number and page size are sent as decimal strings; the start and end times are sent
	 * exactly as given, with no formatting.
	 */
	public static String getUserDialogAnnalByTime(int tqId, int pageNo, int pageSize, String startTime, String endTime) {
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
	 * Builds a fresh mapping registry, HTTP transport and Call for every invocation, so nothing is
	 * reused between calls. It returns the reply's return value, which may be null, or ERROR.
	 */
	private static String callAndSend(String method, Vector params) {
		String result = null;
		URL url = null;
		try {
			url = new URL(URL);
			
			SOAPMappingRegistry smr = new SOAPMappingRegistry();
			StringDeserializer sd = new StringDeserializer();
			// Maps the SOAP-encoded "Result" element to the string deserializer, so the return
			// value arrives as a String and the cast below holds.
			smr.mapTypes(Constants.NS_URI_SOAP_ENC, new QName("", "Result"), null, null, sd);

			SOAPHTTPConnection st = new SOAPHTTPConnection();

			Call call = new Call();
			call.setSOAPTransport(st);
			call.setSOAPMappingRegistry(smr);

			call.setTargetObjectURI("http://tempuri.org/message/");
			call.setMethodName(method);
			call.setEncodingStyleURI(Constants.NS_URI_SOAP_ENC);
			call.setParams(params);
			// The second argument is the SOAPAction header, sent empty.
			Response response = call.invoke(url, "");
			// A null response also takes the else branch; getFault then throws a
			// NullPointerException, which the general catch below turns into ERROR.
			if (response != null && !response.generatedFault()) {
				Parameter param = response.getReturnValue();
				result = (String) param.getValue();

				if (log.isDebugEnabled())
					log.debug("TQWebService Response: " + result);
			} else {
				Fault fault = response.getFault();
				
				if (log.isDebugEnabled())
					log.debug("Fault Code:" + fault.getFaultCode() + ";Fault String:"
							+ fault.getFaultString());
				
				return ERROR;
			}

		} catch (MalformedURLException e) {
			log.error(e.getMessage(), e);
			return ERROR;
		} catch (SOAPException e) {
			log.error(e.getMessage(), e);
			return ERROR;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			return ERROR;
		}
		return result;
	}

	/**
	 * Builds 8 pipe-separated fields in fixed order: company name (50), tel (40), websites (60),
	 * mobile (20), address (60), company name again (100), the literal "null", and zip (9). An
	 * empty value becomes "null", so the field count never changes.
	 */
	private static String getRegisterSpreadParam(User user) {
		StringBuilder param = new StringBuilder();
		
		param.append(replace(user.getCompany().getComName(), 50)).append("|");
		param.append(replace(user.getTel(), 40)).append("|");
		param.append(replace(user.getCompany().getWebsites(), 60)).append("|");
		param.append(replace(user.getMobile(), 20)).append("|");
		param.append(replace(composeAddress(user), 60)).append("|");
		param.append(replace(user.getCompany().getComName(), 100)).append("|");
        param.append("null").append("|");
        param.append(replace(user.getZip(), 9));

		return param.toString().replace("'", " ");
	}

    /**
     * Uses the first seven fields of the register layout, then appends email (38), city (30), a
     * sex code, zip (9) and a trailing "null", for 12 fields in all.
     */
    private static String getUpdateSpreadParam(User user) {
        StringBuilder param = new StringBuilder();

        param.append(replace(user.getCompany().getComName(), 50)).append("|");
        param.append(replace(user.getTel(), 40)).append("|");
        param.append(replace(user.getCompany().getWebsites(), 60)).append("|");
		param.append(replace(user.getMobile(), 20)).append("|");
		param.append(replace(composeAddress(user), 60)).append("|");
		param.append(replace(user.getCompany().getComName(), 100)).append("|");
        param.append("null").append("|");
        param.append(replace(user.getEmail(), 38)).append("|");
		param.append(replace(user.getCity(), 30)).append("|");
        // A stored sex of 1 is sent as 1, and any other value, including 0, as 2.
        param.append(user.getSex() != 1 ? 2 : 1).append("|");
		param.append(replace(user.getZip(), 9)).append("|");
        param.append("null");

        return param.toString().replace("'", " ");
    }

    // "|" is the field separator of the spread parameter, so it is stripped from values
    private static String replace(String str, int limit) {
    	// Null or empty values become the literal "null". Apostrophes become spaces and pipes are
    	// removed before truncation, so the limit applies to the cleaned text; for example "A|B'C"
    	// with a limit of 3 becomes "A|B C", then "AB C", then "AB ".
    	if (StringUtil.isEmpty(str))
    		str = "null";
        str = str.replaceAll("'", " ");
        if (str.indexOf("|") != -1)
            str = str.replace("|", "");
        if (str.length() > limit)
        	str = str.substring(0, limit);
        return str;
    }
    
    /**
     * Deletes by username rather than by numeric id; the reply is read as in the numeric delete.
     */
    public static boolean delete(String userName) {
        String method = "newDelete";
        Vector<Parameter> params = new Vector<Parameter>();

        params.addElement(new Parameter("agentid", String.class, AGENT_ID, null));
        params.addElement(new Parameter("agentpw", String.class, AGENT_PW, null));
        params.addElement(new Parameter("username", String.class, userName, null));

        String result = callAndSend(method, params);
        return result.equals("0");
    }
    
    /**
     * Asks for the listed pipe-separated fields of one account and returns the raw reply or ERROR.
     */
    public static String query(int tqId) {
        String method = "newGetUserInfo";
        Vector<Parameter> params = new Vector<Parameter>();
        
        params.addElement(new Parameter("agentid", String.class, AGENT_ID, null));
        params.addElement(new Parameter("agentpw", String.class, AGENT_PW, null));
        params.addElement(new Parameter("uin", String.class, tqId, null));
        params.addElement(new Parameter("query", String.class, "nickname|password|strid|sex|birthday|email|city|zipcode|address|phone|fax|mobile", null));
        return callAndSend(method, params);
    }
    
    /**
     * Reads the keys admin (the string "true" marks an admin), memberId, email, passwd, sex
     * (Integer), contact and city, plus the spread keys. Unlike the User variant, a reply of 7 is
     * returned as 7, so "7" gives 7, "42" gives 0 and "10001" gives 10001.
     */
    public static int register(Map<String, Object> map) {
        String admin = (String) map.get("admin");
        String method = "newRegister";
        String city = (String) map.get("city");
        if (city != null)
            city = city.replace("'", " ");
        Vector<Parameter> params = new Vector<Parameter>();

        params.addElement(new Parameter("admstrid", String.class, ADMSTR_ID, null));
        params.addElement(new Parameter("agentid", String.class, AGENT_ID, null));
        params.addElement(new Parameter("agentpw", String.class, AGENT_PW, null));
        params.addElement(new Parameter("username", String.class, ("true".equals(admin) ? (String) map.get("memberId") : (String) map.get("email")), null));
        params.addElement(new Parameter("userpassword", String.class, (String) map.get("passwd"), null));
        // The map value must be an Integer or null; any other type throws ClassCastException
        // before the call is made.
        params.addElement(new Parameter("sex", String.class, (Integer) map.get("sex"), null));
        params.addElement(new Parameter("nickname", String.class, (String) map.get("contact"), null));
        params.addElement(new Parameter("email", String.class, (String) map.get("email"), null));
        params.addElement(new Parameter("city", String.class, city, null));
        params.addElement(new Parameter("spreadparam", String.class, getRegisterSpreadParam(map), null));
        
        String result = callAndSend(method, params);
        if (StringUtil.isEmpty(result) || result.equals(ERROR) || (Integer.parseInt(result) < 10000 && Integer.parseInt(result) != 7)) {
            return 0;
        } else {
            return Integer.parseInt(result);
        }
    }
    
    /**
     * The "tqId" value must be an Integer; a missing id is sent as the string "null".
     */
    public static boolean update(Map<String, Object> map) {
        String admin = (String) map.get("admin");
        String method = "newRefresh";
        Vector<Parameter> params = new Vector<Parameter>();

        params.addElement(new Parameter("admstrid", String.class, ADMSTR_ID, null));
        params.addElement(new Parameter("agentid", String.class, AGENT_ID, null));
        params.addElement(new Parameter("agentpw", String.class, AGENT_PW, null));
        params.addElement(new Parameter("uin", String.class, ((Integer) map.get("tqId")) + "", null));
        params.addElement(new Parameter("username", String.class, ("true".equals(admin) ? (String) map.get("memberId") : (String) map.get("email")), null));
        params.addElement(new Parameter("userpassword", String.class, (String) map.get("passwd"), null));
        params.addElement(new Parameter("nickname", String.class, (String) map.get("contact"), null));
        params.addElement(new Parameter("spreadparam", String.class, getUpdateSpreadParam(map), null));
        String result = callAndSend(method, params);
        if (StringUtil.isEmpty(result)) {
            return false;
        } else if (result.equals("0")) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Uses the same 12-field layout as the User variant, except that sex is appended as stored,
     * with no mapping to 1 or 2; a missing sex appears as "null".
     */
    private static String getUpdateSpreadParam(Map<String, Object> map) {
        StringBuilder param = new StringBuilder();

        param.append(replace((String)map.get("comName"), 50)).append("|");
        param.append(replace((String)map.get("tel"), 40)).append("|");
        param.append(replace((String)map.get("websites"), 60)).append("|");
        param.append(replace((String)map.get("mobile"), 20)).append("|");
        param.append(replace(composeAddress(map), 60)).append("|");
        param.append(replace((String)map.get("comName"), 100)).append("|");
        param.append("null").append("|");
        param.append(replace((String)map.get("email"), 38)).append("|");
        param.append(replace((String)map.get("city"), 30)).append("|");
        param.append((Integer)map.get("sex")).append("|");
        param.append(replace((String)map.get("zip"), 9)).append("|");
        param.append("null");

        return param.toString().replace("'", " ");
    }
    
    /**
     * Builds the same 8-field layout as the User register variant, reading the company name once
     * from the "comName" key.
     */
    private static String getRegisterSpreadParam(Map<String, Object> map) {
        String comName = (String) map.get("comName");
        if (comName != null)
            comName = comName.replace("'", " ");
        StringBuilder param = new StringBuilder();

        param.append(replace(comName, 50)).append("|");
        param.append(replace((String) map.get("tel"), 40)).append("|");
        param.append(replace((String) map.get("websites"), 60)).append("|");
        param.append(replace((String) map.get("mobile"), 20)).append("|");
        param.append(replace(composeAddress(map), 60)).append("|");
        param.append(replace(comName, 100)).append("|");
        param.append("null").append("|");
        param.append(replace((String) map.get("zip"), 9));

        return param.toString().replace("'", " ");
    }
    
    /**
     * Joins city, province and the country's English name with commas, skipping empty parts. The
     * street is put in front only when the whole result stays within 60 characters; for example, a
     * 40-character street plus a 25-character short address makes 66 characters, so the street is
     * dropped. A null city with any other part present yields text beginning with "null,".
     */
    private static String composeAddress(User user) {
        String addressShort = user.getCity();
        if (StringUtil.isNotEmpty(user.getProvince())) {
            addressShort += ",";
            addressShort += user.getProvince();
        }
        if (StringUtil.isNotEmpty(user.getCompany().getCountry())) {
            addressShort += ",";
            addressShort += LocaleUtil.getEnglish(user.getCompany().getCountry());
        }
        String addressLong = "";
        if (StringUtil.isNotEmpty(user.getStreet())) {
            addressLong = user.getStreet() + "," + addressShort;
        }
        String address = addressShort;
        if (StringUtil.isNotEmpty(addressLong) && addressLong.length() <= 60) {
            address = addressLong;
        }
        return address;
    }
    
    /**
     * Builds the address the same way from the map keys city, province, country and street.
     */
    private static String composeAddress(Map<String, Object> map) {
        String addressShort = (String) map.get("city");
        if (StringUtil.isNotEmpty((String) map.get("province"))) {
            addressShort += ",";
            addressShort += (String) map.get("province");
        }
        if (StringUtil.isNotEmpty((String) map.get("country"))) {
            addressShort += ",";
            addressShort += LocaleUtil.getEnglish((String) map.get("country"));
        }
        String addressLong = "";
        if (StringUtil.isNotEmpty((String) map.get("street"))) {
            addressLong = (String) map.get("street") + "," + addressShort;
        }
        String address = addressShort;
        if (StringUtil.isNotEmpty(addressLong) && addressLong.length() <= 60) {
            address = addressLong;
        }
        return address;
    }
    
    /**
     * Runs a single query for a fixed id against the configured endpoint and prints the raw reply,
     * or ERROR.
     */
    public static void main(String[] args) {
    	Company company = new Company();
    	company.setComName("Example Trading Co.,Ltd");
    	company.setCountry("CN");
    	company.setWebsites("");
        User user = new User();
        user.setCompany(company);
        user.setTel("86-000-00000000");
        user.setMobile("10000000000");
        user.setContact("contact");
        user.setCity("Shenzhen");
        user.setProvince("Guangdong");
        user.setStreet("");
        user.setEmail("sales@company.example");
        user.setSex(2);
        user.setZip("000000");
        user.setAdmin(true);
        user.setTqId(7224382);
        user.setPasswd("<PASSWORD>");
        
        company.setMemberId("examplemember");
        System.out.println(query(7224382));
    }
}
