/*
 * Sets up a pool of ten sender accounts, each paired with a relay host, and hands out mail
 * sessions by rotating through those accounts. Two static initialisers first build the host table
 * and then the account-to-host map. init registers one session per account with the base class.
 * createSender and getSession then take the next account in turn under a class-wide lock.
 */
package com.daldalia.commons.mail;

import java.util.HashMap;
import java.util.Map;

import javax.mail.Session;

public class MailSenderFactory extends MailSenderFactoryBase {

    private static int MAX_NUM = 10;

    private static int PRE_NUM = 1;

    private static String PLACE_HOLDER = "{n}";

    /**
     * String.replace swaps every occurrence of the placeholder, so index 3 yields an account whose
     * local part and mail host both carry 3.
     */
    private static String MAIL_ACCOUNT_PATTERN = "sendmail" + PLACE_HOLDER + "@mail" + PLACE_HOLDER + ".relay.example";


    /**
     * mail_server ip hostNames
     */
    private static Map<String, String> MAIL_HOSTS = new HashMap<String, String>();
    static {
        MAIL_HOSTS.put("sendmail1", "203.0.113.1");
        MAIL_HOSTS.put("sendmail2", "203.0.113.2");
        MAIL_HOSTS.put("sendmail3", "203.0.113.3");
        MAIL_HOSTS.put("sendmail4", "203.0.113.4");
        MAIL_HOSTS.put("sendmail5", "203.0.113.5");
        MAIL_HOSTS.put("sendmail6", "203.0.113.6");
        MAIL_HOSTS.put("sendmail7", "203.0.113.7");
        MAIL_HOSTS.put("sendmail8", "203.0.113.8");
        MAIL_HOSTS.put("sendmail9", "203.0.113.9");
        MAIL_HOSTS.put("sendmail10", "203.0.113.10");
    }

    private static Map<String, String> accountHosts = new HashMap<String, String>();

    public static void init() {

        // The base initialisation runs only while its session store is still null, so a repeated
        // init call runs the loop below against the existing store.
        if (sessions == null) {
            MailSenderFactoryBase.init();
        }


        for (Map.Entry<String, String> e : accountHosts.entrySet()) {
            addSession(getProperties(e.getValue(), e.getKey(), "MAIL_PASSWORD_PLACEHOLDER"));
        }


    }

    public static MailSender createSender() {
        return new MailSender(getSession());
    }

    public static Session getSession() {
        return MailSenderFactoryBase.getSession(getPollUser());
    }


    // round-robin over the configured sender accounts
    private static synchronized String getPollUser() {
        // PRE_NUM starts at 1, so the first call yields index 2 and the sequence runs 2..10, 1,
        // 2... PRE_NUM keeps the last index used, so it never overflows.
        PRE_NUM = PRE_NUM % MAX_NUM + 1;
        return MAIL_ACCOUNT_PATTERN.replace(PLACE_HOLDER, String.valueOf(PRE_NUM));
    }

    static {
        // This block must come after the MAIL_HOSTS block and the accountHosts field, because
        // static initialisers run in source order and the map would otherwise be missing. Index i
        // pairs the account built from i with the host stored under sendmail plus i.
        for (int i = 1; i <= MAX_NUM; i++) {
            accountHosts.put(MAIL_ACCOUNT_PATTERN.replace(PLACE_HOLDER, i + ""), MAIL_HOSTS.get("sendmail" + i));
        }
    }

}
