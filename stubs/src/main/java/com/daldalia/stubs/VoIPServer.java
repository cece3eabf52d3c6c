// Stand-in for the VoIP agent API (the form posts of VoIPUtil to /linksoa/agent.asmx/<call>).
// It keeps users, fee modes, lines, recharges, balances and the calls it was asked to place in
// memory, and answers in XML: status (0 = done, 1 = refused, with a message), records of
// <record> elements, and pageinfo/total_record. Amounts and rates are in cents.
package com.daldalia.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The agent API of one agent, whose own balance pays for the recharges.
 */
public class VoIPServer extends StubServer {

	private static final String[] USER = { "v_iqid", "v_name", "v_phone", "v_company", "v_money" };
	private static final String[] FEE_MODE = { "v_feeid", "v_name", "v_rate", "v_tirate" };
	private static final String[] RECHARGE = { "v_to_user", "v_money", "v_date" };
	private static final String[] LINK = { "v_productid", "v_user", "v_title", "v_phone", "v_feeid", "v_name" };
	private static final String[] CALL = { "v_phone1", "v_phone2", "v_begin1", "v_end1", "v_st", "v_seconds2", "v_aiqb2" };

	private final Map<String, Map<String, String>> users = new LinkedHashMap<String, Map<String, String>>();
	private final Map<String, Map<String, String>> feeModes = new LinkedHashMap<String, Map<String, String>>();
	private final Map<String, Map<String, String>> links = new LinkedHashMap<String, Map<String, String>>();
	private final List<Map<String, String>> recharges = new ArrayList<Map<String, String>>();
	private final List<Map<String, String>> calls = new ArrayList<Map<String, String>>();
	private long agentBalance;
	private int nextFeeId = 1;
	private int nextLinkId = 1;

	/** An agent with this balance, in cents. */
	public VoIPServer(long agentBalance) {
		this.agentBalance = agentBalance;
	}

	/** Loads a fee mode; rate and tirate in cents. */
	public synchronized void putFeeMode(int feeId, String name, int rate, int tirate) {
		Map<String, String> fee = new HashMap<String, String>();
		fee.put("v_feeid", feeId + "");
		fee.put("v_name", name);
		fee.put("v_rate", rate + "");
		fee.put("v_tirate", tirate + "");
		feeModes.put(feeId + "", fee);
		nextFeeId = Math.max(nextFeeId, feeId + 1);
	}

	protected void answer(HttpExchange ex) throws Exception {
		String path = ex.getRequestURI().getPath();
		Map<String, String> p = form(new String(read(ex.getRequestBody()), "ISO-8859-1"), "GBK");
		String xml;
		synchronized (this) {
			xml = call(path.substring(path.lastIndexOf('/') + 1), p);
		}
		replyXml(ex, xml);
	}

	/** The answer to one call; null for an unknown call. */
	private String call(String name, Map<String, String> p) {
		String account = p.get("account");
		Map<String, String> user = users.get(account);
		Map<String, String> link = links.get(p.get("linkid"));
		Map<String, String> fee = feeModes.get(p.get("feeid"));
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		if (name.equals("GetUserList")) {
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			for (Map<String, String> u : users.values()) {
				if (u.get("v_iqid").startsWith(account)) {
					list.add(u);
				}
			}
			return list(list, USER, p.get("page"), p.get("page_size"));
		} else if (name.equals("CreateUser")) {
			if (user != null) {
				return status(1, "account exists");
			}
			users.put(account, user = new HashMap<String, String>());
			user.put("v_iqid", account);
			user.put("pwd", p.get("pwd"));
			user.put("v_money", "0");
			set(user, p, "name", "phone", "company");
		} else if (name.equals("GetBalanceByUser")) {
			if (user == null || !user.get("pwd").equals(p.get("pwd"))) {
				return status(1, "wrong account or password");
			}
			return "<result><status>0</status><balance>" + user.get("v_money") + "</balance></result>";
		} else if (name.equals("RechargeUser")) {
			int money = toInt(p.get("money"));
			if (user == null || money > agentBalance) {
				return status(1, user == null ? "no such account" : "agent balance too low");
			}
			agentBalance -= money;
			user.put("v_money", toInt(user.get("v_money")) + money + "");
			Map<String, String> recharge = new HashMap<String, String>();
			recharge.put("v_to_user", account);
			recharge.put("v_money", money + "");
			recharge.put("v_date", new SimpleDateFormat("yyyy/M/d H:mm:ss").format(new Date()));
			recharge.put("day", now.substring(0, 10));
			recharges.add(recharge);
		} else if (name.equals("GetRechargeDetail") || name.equals("GetAgentRechargeDetail")) {
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			for (Map<String, String> r : recharges) {
				String day = r.get("day");
				if ((isEmpty(account) || account.equals(r.get("v_to_user"))) && (isEmpty(p.get("being")) || day.compareTo(p.get("being")) >= 0)
						&& (isEmpty(p.get("end")) || day.compareTo(p.get("end")) <= 0)) {
					list.add(r);
				}
			}
			return list(list, RECHARGE, p.get("curpage"), p.get("pagesize"));
		} else if (name.equals("GetAgentBlance")) {
			return "<int>" + agentBalance + "</int>";
		} else if (name.equals("ListFeeMode")) {
			return list(new ArrayList<Map<String, String>>(feeModes.values()), FEE_MODE, "1", feeModes.size() + "");
		} else if (name.equals("AddFeeMode")) {
			putFeeMode(nextFeeId, p.get("name"), toInt(p.get("rate")), toInt(p.get("tirate")));
		} else if (name.equals("GetLinkListByUser")) {
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			for (Map<String, String> l : links.values()) {
				if (l.get("v_user").equals(account)) {
					l.put("v_name", feeModes.containsKey(l.get("v_feeid")) ? feeModes.get(l.get("v_feeid")).get("v_name") : "");
					list.add(l);
				}
			}
			return list(list, LINK, p.get("page"), p.get("page_size"));
		} else if (name.equals("CreateLink")) {
			if (user == null || fee == null) {
				return status(1, user == null ? "no such account" : "no such fee mode");
			}
			link = new HashMap<String, String>();
			link.put("v_productid", nextLinkId++ + "");
			link.put("v_user", account);
			links.put(link.get("v_productid"), link);
			set(link, p, "title", "phone", "feeid");
			return status(0, link.get("v_productid"));
		} else if (name.equals("Call2LinkA")) {
			if (link == null) {
				return status(1, "no such line");
			}
			Map<String, String> call = new HashMap<String, String>();
			call.put("v_productid", link.get("v_productid"));
			call.put("v_user", link.get("v_user"));
			call.put("v_phone1", link.get("v_phone"));
			call.put("v_phone2", p.get("phone"));
			call.put("v_begin1", now);
			call.put("v_end1", now);
			call.put("v_st", "0");
			call.put("v_seconds2", "0");
			call.put("v_aiqb2", "0");
			call.put("month", now.substring(0, 7).replace("-", ""));
			calls.add(call);
		} else if (name.equals("GetVoiceDetailByUser") || name.equals("GetVoiceDetailByLinkId")) {
			String key = name.endsWith("User") ? "v_user" : "v_productid";
			String value = name.endsWith("User") ? account : p.get("linkid");
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			for (Map<String, String> c : calls) {
				if (c.get(key).equals(value) && c.get("month").equals(p.get("month").replace("-", ""))) {
					list.add(c);
				}
			}
			return list(list, CALL, p.get("page"), p.get("page_size"));
		} else if (name.equals("ModifyUser")) {
			if (user == null) {
				return status(1, "no such account");
			}
			set(user, p, "name", "phone", "company");
		} else if (name.equals("ModifyFeeMode") || name.equals("DelFeeMode")) {
			if (fee == null) {
				return status(1, "no such fee mode");
			}
			if (name.equals("DelFeeMode")) {
				feeModes.remove(p.get("feeid"));
			} else {
				set(fee, p, "name", "rate", "tirate");
			}
		} else if (name.startsWith("ModifyLink")) {
			// ModifyLinkAll, ModifyLinkPhone, ModifyLinkFeeid: each changes what it was sent
			if (link == null || p.containsKey("feeid") && fee == null) {
				return status(1, "no such line or fee mode");
			}
			set(link, p, "title", "phone", "feeid");
		} else {
			return null;
		}
		return status(0, "");
	}

	/** Sets the record's v_ field of each given form field that was posted. */
	private static void set(Map<String, String> record, Map<String, String> p, String... fields) {
		for (String field : fields) {
			if (p.containsKey(field)) {
				record.put("v_" + field, p.get(field));
			}
		}
	}

	private static String status(int status, String message) {
		return "<result><status>" + status + "</status><message>" + xml(message) + "</message></result>";
	}

	private static String list(List<Map<String, String>> list, String[] fields, String pageNo, String pageSize) {
		StringBuilder sb = new StringBuilder("<result><status>0</status><message></message><records>");
		for (Map<String, String> record : page(list, toInt(pageNo), toInt(pageSize))) {
			sb.append("<record>");
			for (String field : fields) {
				sb.append('<').append(field).append('>').append(xml(record.get(field))).append("</").append(field).append('>');
			}
			sb.append("</record>");
		}
		return sb.append("</records><pageinfo><total_record>").append(list.size()).append("</total_record></pageinfo></result>")
				.toString();
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** Arguments: port, then the agent's balance in cents (default 0). */
	public static void main(String[] args) throws Exception {
		VoIPServer server = new VoIPServer(args.length > 1 ? Long.parseLong(args[1]) : 0);
		System.out.println("VoIP stand-in on port " + server.start(Integer.parseInt(args[0])));
	}
}
