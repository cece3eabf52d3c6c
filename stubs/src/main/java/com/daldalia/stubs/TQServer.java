// Stand-in for the TQ chat-account SOAP service (the RPC calls of TQWebService and
// CNTQWebService). It keeps the accounts it registers (uin from 10000 up), updates and deletes
// them, and returns the dialogs it was loaded with. Results, as one string: newRegister gives
// the new uin, or 7 when the user name is taken; newRefresh and newDelete give 0, or 1 for an
// unknown account (7 when the new user name is another account's); newGetUserInfo gives the
// asked fields joined by "|", or 1; the dialog calls give "time|text" lines.
package com.daldalia.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.soap.Constants;
import org.apache.soap.Envelope;
import org.apache.soap.Fault;
import org.apache.soap.encoding.SOAPMappingRegistry;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.RPCConstants;
import org.apache.soap.rpc.Response;
import org.apache.soap.rpc.SOAPContext;
import org.apache.soap.util.xml.DOMUtils;
import org.apache.soap.util.xml.XMLParserUtils;
import org.w3c.dom.Element;

/**
 * The service, answering SOAP RPC posts to any path.
 */
public class TQServer extends StubServer {

	/** Page size of getUserDialogAnnal. */
	public static final int DIALOG_PAGE_SIZE = 10;

	/** Fields newRegister and newRefresh carry at each place of spreadparam. */
	private static final String[] REGISTER_SPREAD = { null, "phone", null, "mobile", "address", null, null, "zipcode" };
	private static final String[] REFRESH_SPREAD = { null, "phone", null, "mobile", "address", null, null, "email", "city",
			"sex", "zipcode" };

	private final Map<String, Map<String, String>> accounts = new LinkedHashMap<String, Map<String, String>>();
	private final Map<String, List<String>> dialogs = new HashMap<String, List<String>>();
	private int nextUin = 10000;

	/** Loads a dialog of an account; time as "yyyy-MM-dd HH:mm:ss". */
	public synchronized void addDialog(int uin, String time, String text) {
		List<String> list = dialogs.get(uin + "");
		if (list == null) {
			dialogs.put(uin + "", list = new ArrayList<String>());
		}
		list.add(time + "|" + text);
	}

	protected void answer(HttpExchange ex) throws Exception {
		Envelope in = Envelope.unmarshall(XMLParserUtils.getXMLDocBuilder().parse(ex.getRequestBody()).getDocumentElement());
		Element call = (Element) in.getBody().getBodyEntries().get(0);
		SOAPMappingRegistry smr = new SOAPMappingRegistry();
		SOAPContext ctx = new SOAPContext();
		Map<String, String> p = new HashMap<String, String>();
		for (Element e = DOMUtils.getFirstChildElement(call); e != null; e = DOMUtils.getNextSiblingElement(e)) {
			Parameter param = (Parameter) smr.unmarshall(Constants.NS_URI_SOAP_ENC, RPCConstants.Q_ELEM_PARAMETER, e, ctx).value;
			p.put(param.getName(), param.getValue() == null ? null : param.getValue().toString());
		}
		String result;
		synchronized (this) {
			result = call(call.getLocalName(), p);
		}
		Response response;
		if (result == null) {
			Fault fault = new Fault();
			fault.setFaultCode(Constants.FAULT_CODE_CLIENT);
			fault.setFaultString("No method " + call.getLocalName());
			response = new Response(call.getNamespaceURI(), call.getLocalName(), fault, null, null, Constants.NS_URI_SOAP_ENC, ctx);
		} else {
			response = new Response(call.getNamespaceURI(), call.getLocalName(), new Parameter("Result", String.class, result,
					null), null, null, Constants.NS_URI_SOAP_ENC, ctx);
		}
		StringWriter out = new StringWriter();
		response.buildEnvelope().marshall(out, smr, ctx);
		reply(ex, result == null ? 500 : 200, "text/xml; charset=UTF-8", out.toString().getBytes("UTF-8"));
	}

	/** The result of one call; null for an unknown method. */
	private String call(String method, Map<String, String> p) {
		Map<String, String> account = p.get("uin") != null ? accounts.get(p.get("uin")) : find(p.get("username"));
		if ("newRegister".equals(method)) {
			if (find(p.get("username")) != null) {
				return "7";
			}
			account = new HashMap<String, String>();
			account.put("sex", p.get("sex"));
			account.put("email", p.get("email"));
			account.put("city", p.get("city"));
			update(account, p, REGISTER_SPREAD);
			accounts.put(nextUin + "", account);
			return nextUin++ + "";
		} else if ("newRefresh".equals(method)) {
			Map<String, String> other = find(p.get("username"));
			if (account == null || other != null && other != account) {
				return account == null ? "1" : "7";
			}
			update(account, p, REFRESH_SPREAD);
			return "0";
		} else if ("newDelete".equals(method)) {
			return accounts.values().remove(account) ? "0" : "1";
		} else if ("newGetUserInfo".equals(method)) {
			if (account == null) {
				return "1";
			}
			StringBuilder sb = new StringBuilder();
			for (String field : p.get("query").split("\\|")) {
				String value = account.get(field);
				sb.append(sb.length() > 0 ? "|" : "").append(value == null ? "" : value);
			}
			return sb.toString();
		} else if (method.startsWith("getUserDialogAnnal")) {
			boolean byTime = method.endsWith("ByTime");
			List<String> list = new ArrayList<String>(dialogs.containsKey(p.get("uin")) ? dialogs.get(p.get("uin"))
					: new ArrayList<String>());
			for (Iterator<String> it = list.iterator(); byTime && it.hasNext();) {
				String time = it.next().split("\\|")[0];
				if (time.compareTo(p.get("startTime")) < 0 || time.compareTo(p.get("endTime")) > 0) {
					it.remove();
				}
			}
			StringBuilder sb = new StringBuilder();
			for (String dialog : page(list, toInt(p.get("pageNum")), byTime ? toInt(p.get("everPageSize")) : DIALOG_PAGE_SIZE)) {
				sb.append(sb.length() > 0 ? "\n" : "").append(dialog);
			}
			return sb.toString();
		}
		return null;
	}

	/** The account of a user name, or null. */
	private Map<String, String> find(String username) {
		for (Map<String, String> account : accounts.values()) {
			if (Objects.equals(account.get("strid"), username)) {
				return account;
			}
		}
		return null;
	}

	private static void update(Map<String, String> account, Map<String, String> p, String[] spreadFields) {
		account.put("strid", p.get("username"));
		account.put("password", p.get("userpassword"));
		account.put("nickname", p.get("nickname"));
		String[] spread = p.get("spreadparam").split("\\|", -1);
		for (int i = 0; i < spreadFields.length && i < spread.length; i++) {
			if (spreadFields[i] != null) {
				account.put(spreadFields[i], spread[i]);
			}
		}
	}

	/** Argument: port. */
	public static void main(String[] args) throws Exception {
		System.out.println("TQ stand-in on port " + new TQServer().start(Integer.parseInt(args[0])));
	}
}
