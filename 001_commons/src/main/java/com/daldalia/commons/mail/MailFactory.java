package com.daldalia.commons.mail;

import com.daldalia.commons.Config;
import com.daldalia.commons.basket.BasketItem;
import com.daldalia.commons.entity.Inquiry;

import freemarker.cache.ClassTemplateLoader;
import freemarker.cache.MultiTemplateLoader;
import freemarker.cache.TemplateLoader;
import freemarker.template.Configuration;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Builds the mails the site sends. The inquiry template ships next to this class.
 */
public class MailFactory {
	private static final Log log = LogFactory.getLog(MailFactory.class);

	/** Name of the shipped inquiry template, a class-path resource beside this class. */
	public static final String INQUIRY_TEMPLATE = "inquiry.ftl";

	/**
	 * Page the service-contact links in mails lead to after signing in: the account site, config
	 * account.base. Read once, when the class loads, so Config must be loaded first.
	 */
	public static String service_contact = Config.getString("account.base");

	/** Address mails give for reaching the service team. */
	public static String service_email = "service@trade-portal.example";

	/**
	 * The inquiry mail to the inquiry's receiver, its content rendered from the inquiry template.
	 * Never null; if the template cannot be rendered the content is empty.
	 */
	public static Mail createInquiry(Inquiry inquiry, BasketItem item) {
		prepareInquiryTemplate();
		Mail mail = new Mail();
		mail.setToEmail(inquiry.getToEmail());
		mail.setToName(inquiry.getToName());
		mail.setInqId(inquiry.getInqId());
		// With a from name and no from address, MailSender sends from the session's account.
		mail.setFromName("Inquiry Service");
		mail.setSubject("You have received a new inquiry");
		mail.setContent(MailTemplate.toString(INQUIRY_TEMPLATE, MailFactoryUtil.getInquiryMap(inquiry, item), "UTF-8"));
		return mail;
	}

	/**
	 * Makes sure MailTemplate can load the inquiry template. Without a configuration, MailTemplate
	 * is set up on the template's directory. A configuration whose directory lacks the template
	 * gets the class path as a fallback, so a caller's own inquiry.ftl still takes precedence.
	 */
	private static synchronized void prepareInquiryTemplate() {
		try {
			if (MailTemplate.getConfiguration() == null) {
				MailTemplate.init(getTemplateDir());
			}
			Configuration cfg = MailTemplate.getConfiguration();
			TemplateLoader loader = cfg.getTemplateLoader();
			Object source = loader.findTemplateSource(INQUIRY_TEMPLATE);
			if (source != null) {
				loader.closeTemplateSource(source);
			} else {
				cfg.setTemplateLoader(new MultiTemplateLoader(new TemplateLoader[] { loader,
						new ClassTemplateLoader(MailFactory.class, "") }));
			}
		} catch (Exception e) {
			log.error("inquiry template not available", e);
		}
	}

	/**
	 * Directory holding the inquiry template. When the template sits in a jar it is first copied
	 * to a new temporary directory.
	 */
	private static String getTemplateDir() throws Exception {
		URL url = MailFactory.class.getResource(INQUIRY_TEMPLATE);
		if ("file".equals(url.getProtocol())) {
			return new File(url.toURI()).getParent();
		}
		File dir = Files.createTempDirectory("mail").toFile();
		// Deleted on exit in reverse order of registration: the file first, then the directory.
		dir.deleteOnExit();
		File file = new File(dir, INQUIRY_TEMPLATE);
		file.deleteOnExit();
		InputStream in = url.openStream();
		try {
			Files.copy(in, file.toPath());
		} finally {
			in.close();
		}
		return dir.getPath();
	}
}
