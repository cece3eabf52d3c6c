package com.daldalia.commons.mail;

import com.daldalia.commons.Config;
import com.daldalia.commons.basket.BasketItem;
import com.daldalia.commons.entity.Inquiry;

import freemarker.cache.ClassTemplateLoader;
import freemarker.cache.MultiTemplateLoader;
import freemarker.cache.TemplateLoader;
import freemarker.template.Configuration;

/**
 * Builds the mails the site sends. The inquiry template ships next to this class.
 */
public class MailFactory {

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
	 * The inquiry mail to the inquiry's receiver, its content rendered from the inquiry template
	 * by MailTemplate, which must have been initialised. An inquiry.ftl in MailTemplate's
	 * directory comes first, the shipped one after it. Never null; if the template cannot be
	 * rendered the content is empty.
	 */
	public static Mail createInquiry(Inquiry inquiry, BasketItem item) {
		// Runs before rendering, so the shipped inquiry.ftl is found when MailTemplate's directory
		// has none.
		addShippedTemplates();
		Mail mail = new Mail();
		mail.setToEmail(inquiry.getToEmail());
		mail.setToName(inquiry.getToName());
		mail.setInqId(inquiry.getInqId());
		// With a from name and no from address, MailSender sends from the session's account.
		mail.setFromName("Inquiry Service");
		mail.setSubject("You have received a new inquiry");
		// The same template name is looked up in both loaders, the configured directory first.
		mail.setContent(MailTemplate.toString(INQUIRY_TEMPLATE, MailFactoryUtil.getInquiryMap(inquiry, item), "UTF-8"));
		return mail;
	}

	/**
	 * Adds the class path beside this class to MailTemplate's template loader, once per
	 * configuration.
	 */
	private static synchronized void addShippedTemplates() {
		// null until MailTemplate is initialised. Then nothing is added, and the shipped template
		// cannot be found.
		Configuration cfg = MailTemplate.getConfiguration();
		// A MultiTemplateLoader means the wrap is already done. Without this check, every call
		// would nest another layer. A MultiTemplateLoader set elsewhere is left as it is too.
		if (cfg != null && !(cfg.getTemplateLoader() instanceof MultiTemplateLoader)) {
			// The existing loader goes first, so a local template overrides the shipped one. The
			// empty base path resolves in this class's package.
			cfg.setTemplateLoader(new MultiTemplateLoader(new TemplateLoader[] { cfg.getTemplateLoader(),
					new ClassTemplateLoader(MailFactory.class, "") }));
		}
	}
}
