/*
 * Sets up ten sender accounts, each tied to its own SMTP host, registers one session per account
 * with MailSenderFactoryBase and hands out those sessions in turn. The static block builds the
 * account-to-host map. init must run before createSender or getSession so the base class holds the
 * sessions that getSession looks up by account.
 */
package com.daldalia.commons.mail;

import java.util.HashMap;
import java.util.Map;

import javax.mail.Session;

public class MailSenderFactory extends MailSenderFactoryBase {
	private static int MAX_NUM = 10;

	private static int PRE_NUM = 1;

	private static String PLACE_HOLDER = "{n}";

	private static String MAIL_ACCOUNT_PATTERN = "service@service" + PLACE_HOLDER + ".trade-portal.example";

	private static Map<String,String> MAIL_HOSTS = new HashMap<String,String>();

	private static Map<String,String> accountHosts = new HashMap<String,String>();
	
	static
	{
		MAIL_HOSTS.put("sendmail1", "203.0.113.205"); 
        MAIL_HOSTS.put("sendmail2", "203.0.113.211");
        MAIL_HOSTS.put("sendmail3", "203.0.113.214");
        MAIL_HOSTS.put("sendmail4", "203.0.113.227");
        MAIL_HOSTS.put("sendmail5", "203.0.113.229");
        MAIL_HOSTS.put("sendmail6", "203.0.113.234");
        MAIL_HOSTS.put("sendmail7", "203.0.113.237");
        MAIL_HOSTS.put("sendmail8", "203.0.113.245");
        MAIL_HOSTS.put("sendmail9", "203.0.113.247");
        MAIL_HOSTS.put("sendmail10", "203.0.113.252");
        
        // Account n is the pattern with {n} replaced by n, mapped to the host stored under
        // "sendmail" plus n. For example, i = 3 pairs service@service3 with the sendmail3 entry.
        for(int i = 1; i <= MAX_NUM; i++)
        {
        	accountHosts.put(MAIL_ACCOUNT_PATTERN.replace(PLACE_HOLDER, (i + "")), MAIL_HOSTS.get("sendmail" + i));
        }
	}
	
	public static void init()
	{
		// The base sessions are created only once. Every call then registers one session per
		// account.
		if(sessions == null)
		{
			MailSenderFactoryBase.init();
		}
		for (Map.Entry<String, String> e : accountHosts.entrySet())
		{
            addSession(getProperties(e.getValue(), e.getKey(), "MAIL_PASSWORD"));
		}
	}
	
	public static MailSender createSender() {
		return new MailSender(getSession());
	}
	
	/**
	 * Each call moves to the next account, so consecutive senders share the load across the ten
	 * hosts.
	 */
	public static Session getSession() {
		return MailSenderFactoryBase.getSession(getPollUser());
	}
	
	// round-robin over the sender accounts
	private static synchronized String getPollUser()
	{
		// PRE_NUM starts at 1, so the first account used is 2: 1 % 10 + 1 = 2, then 3, and so on
		// up to 10, then 1. PRE_NUM keeps the last account used, so it never overflows.
		PRE_NUM = PRE_NUM % MAX_NUM + 1;
		return MAIL_ACCOUNT_PATTERN.replace(PLACE_HOLDER, PRE_NUM + "");
	}
}
