package com.daldalia.commons.struts2;

import com.daldalia.commons.exception.DomainInvalidException;
import com.daldalia.commons.exception.PageNotFoundException;
import com.daldalia.commons.exception.RejectException;
import com.daldalia.commons.exception.ServiceException;
import com.opensymphony.xwork2.ActionSupport;

import org.apache.struts2.ServletActionContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * The host's sample action: greets with the Spring bean "greeting" (a field error without a name),
 * says bye, or throws the exception its "type" parameter names.
 */
public class SampleCNAction extends ActionSupport {
	private static final long serialVersionUID = 1L;

	private String name;
	private String type;
	private String greeting;

	public String execute() {
		if (name == null) {
			// Records the error but still returns success; the test relies on this to check that a
			// field error fails execute.
			addFieldError("name", "required");
		}
		// Throws if no Spring root context is registered in the servlet context. With no name the
		// text ends in "null".
		greeting = WebApplicationContextUtils.getRequiredWebApplicationContext(ServletActionContext.getServletContext())
				.getBean("greeting") + " " + name;
		return SUCCESS;
	}

	public String bye() {
		greeting = "Bye " + name;
		return "bye";
	}

	/**
	 * Each known type throws an exception that struts.xml maps. Any other value throws
	 * IllegalStateException("unmapped"), which no mapping catches.
	 */
	public String fail() {
		if ("notFound".equals(type)) {
			throw new PageNotFoundException();
		} else if ("reject".equals(type)) {
			throw new RejectException();
		} else if ("domain".equals(type)) {
			throw new DomainInvalidException();
		} else if ("service".equals(type)) {
			throw new ServiceException("service.key");
		}
		throw new IllegalStateException("unmapped");
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getGreeting() {
		return greeting;
	}
}
