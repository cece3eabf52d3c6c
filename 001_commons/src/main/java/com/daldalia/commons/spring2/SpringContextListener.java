/*
 * Keeps the Spring web application context in a static field from servlet context startup until
 * shutdown, so code without access to the servlet context can fetch beans by name; getBean works
 * only within that span.
 */
package com.daldalia.commons.spring2;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class SpringContextListener implements ServletContextListener {
  private static WebApplicationContext ctx;

  public void contextDestroyed(ServletContextEvent event) {
    ctx = null;
  }

  public void contextInitialized(ServletContextEvent event) {
    ctx = WebApplicationContextUtils.getRequiredWebApplicationContext(event.getServletContext());
  }

  public static Object getBean(String name) {
    return ctx.getBean(name);
  }
}
