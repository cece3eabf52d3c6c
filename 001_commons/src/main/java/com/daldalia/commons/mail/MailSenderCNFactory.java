/*
 * Adds to MailSenderFactory a createSender that takes a user and hands back the inherited
 * no-argument createSender's result, plus public sender addresses grouped by mail purpose, as the
 * trailing comments label them.
 */
package com.daldalia.commons.mail;

public class MailSenderCNFactory extends MailSenderFactory {


	public static MailSender createSender(String user) {
		return createSender();
	}

	public static String INQUIRY = "feedback@cn.trade-portal.example"; //询盘
	public static String MY_ACCOUNT = "account@cn.trade-portal.example";//账户信息
	public static String TRADE_ALERT = "tradealert@cn.trade-portal.example"; //交易警报
	public static String TASK = "task@cn.trade-portal.example"; //任务
	public static String FRIEND_LINK = "link@cn.trade-portal.example";//友情链接
	public static String TRADE_SHOW = "tradeshow@cn.trade-portal.example";//展会信息
	public static String TRAIN = "train@cn.trade-portal.example"; //培训快递
	public static String ADMIN = "note@cn.trade-portal.example"; // 通知

}
