/*
 * Checks SpringContextListener, which takes the root application context that Spring's
 * ContextLoaderListener stores in the servlet context and serves beans from it statically. Order
 * matters: Spring's listener must start first and stop last. getBean works only between those two
 * events and fails with NullPointerException after shutdown.
 */
package com.daldalia.commons.spring2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import javax.servlet.ServletContextEvent;

import org.junit.Test;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.ContextLoaderListener;

public class SpringContextListenerTest {

	@Test
	public void getBeanAfterSpringsContextLoaderListener() {
		MockServletContext sc = new MockServletContext();
		// ContextLoaderListener reads this parameter to build the root context from the test
		// applicationContext.xml.
		sc.addInitParameter("contextConfigLocation", "classpath:applicationContext.xml");
		ServletContextEvent event = new ServletContextEvent(sc);
		ContextLoaderListener spring = new ContextLoaderListener();
		SpringContextListener listener = new SpringContextListener();
		spring.contextInitialized(event);
		listener.contextInitialized(event);

		assertEquals("Hello", SpringContextListener.getBean("greeting"));
		try {
			SpringContextListener.getBean("missing");
			fail();
		} catch (NoSuchBeanDefinitionException e) {
		}

		// Shut down in the reverse order of start.
		listener.contextDestroyed(event);
		spring.contextDestroyed(event);
		try {
			SpringContextListener.getBean("greeting");
			fail();
		} catch (NullPointerException e) {
		}
	}

	@Test(expected = IllegalStateException.class)
	public void startingBeforeSpringFails() {
		// No Spring listener has run on this context, so there is no root context to pick up.
		new SpringContextListener().contextInitialized(new ServletContextEvent(new MockServletContext()));
	}
}
