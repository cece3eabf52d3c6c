/*
 * Serves as a JUnit base class for testing Struts 2 actions inside a Spring web context built on
 * mock servlet objects. The static initLog4j and initSpring set up logging, the Spring context,
 * the servlet context and the Dispatcher, shared by all instances. createAction then builds an
 * action proxy and binds request, response and session to the Struts action context, and execute
 * runs a named method on that proxy and checks its result. Subclasses assign request and response
 * before createAction, since this class never creates them.
 */
package com.daldalia.commons.struts2;

import com.opensymphony.xwork2.ActionProxy;
import com.opensymphony.xwork2.ActionProxyFactory;
import com.opensymphony.xwork2.ActionSupport;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import junit.framework.TestCase;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.xml.DOMConfigurator;
import org.apache.struts2.ServletActionContext;
import org.apache.struts2.dispatcher.Dispatcher;
import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.views.JspSupportServlet;
import org.springframework.context.ApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.ContextLoader;

public class ActionTestCase extends TestCase {
    protected static final Log log = LogFactory.getLog(ActionTestCase.class);

    protected static ApplicationContext applicationContext;
    protected static Dispatcher dispatcher;
    protected static MockServletContext servletContext;
    protected static MockServletConfig servletConfig;
    /**
     * These are passed by createAction to ServletActionContext and the SessionMap, so they must be
     * assigned first.
     */
    protected MockHttpServletRequest request;
    protected MockHttpServletResponse response;
    protected MockHttpSession session;
    /**
     * Set by createAction and read by execute, so execute must follow createAction.
     */
    protected ActionProxy proxy;

    public static void initLog4j(String name) {
        DOMConfigurator.configure(ActionTestCase.class.getResource("/com/daldalia/commons/struts2/test-log4j.xml"));
        DOMConfigurator.configure(ActionTestCase.class.getResource(name));
    }

    public static void initSpring() {
        try {
            servletContext = new MockServletContext();
            // Spring's ContextLoader reads contextConfigLocation from the servlet context, so
            // applicationContext.xml is resolved against the mock context.
            servletContext.addInitParameter("contextConfigLocation", "applicationContext.xml");

            applicationContext = new ContextLoader().initWebApplicationContext(servletContext);

            new JspSupportServlet().init(new MockServletConfig(servletContext));

            // Gets an empty init-parameter map and is then made the global instance so code
            // calling Dispatcher.getInstance finds it.
            dispatcher = new Dispatcher(servletContext, new HashMap());
            dispatcher.init();
            Dispatcher.setInstance(dispatcher);
        } catch (Exception e) {
            // Failures are only logged; fields assigned after the failing step stay null, and
            // createAction then fails on the null dispatcher.
            log.error("", e);
        }
    }


    public <T extends Object> T createAction(Class<T> clazz, String namespace, String name) throws Exception {
        proxy = ((ActionProxyFactory) dispatcher.getContainer().getInstance(ActionProxyFactory.class)).createActionProxy(namespace, name, null, true, false);
        proxy.getInvocation().getInvocationContext().setParameters(new HashMap());
        proxy.setExecuteResult(true);
        //Ok, the stack is setup, lets set the action context, this is one of the few places we should do this, as this is a NEW action context
        ServletActionContext.setContext(proxy.getInvocation().getInvocationContext());
        // The session map is built from the request field, which therefore has to be set before
        // this call.
        ServletActionContext.getContext().setSession(new SessionMap(request));
        ServletActionContext.setRequest(request);
        ServletActionContext.setResponse(response);
        ServletActionContext.setServletContext(servletContext);
        return (T) proxy.getAction();
    }

    public void setUp() throws Exception {
        super.setUp();
    }

    public void tearDown() throws Exception {
        super.tearDown();
    }

    public void execute(String method, String result) throws Exception {
        ActionSupport action = (ActionSupport) proxy.getAction();
        proxy.setMethod(method);
        // Result execution was enabled in createAction, so the result runs too; the returned
        // result string must equal the expected one.
        assertEquals(proxy.execute(), result);

        // Any action or field error fails the test after each is logged; action messages are only
        // logged.
        if (action.hasActionErrors() || action.hasFieldErrors()) {
            Collection collection = action.getActionErrors();
            Iterator iter = collection.iterator();
            while (iter.hasNext()) {
                log.error("ActionErrors: " + iter.next());
            }
            Map map = action.getFieldErrors();
            iter = map.values().iterator();
            while (iter.hasNext()) {
                log.error("FieldErrors: " + iter.next());
            }
            assertTrue(false);
        }
        if (action.hasActionMessages()) {
            Collection collection = action.getActionMessages();
            Iterator iter = collection.iterator();
            while (iter.hasNext()) {
                log.info("ActionMessages: " + iter.next());
            }
        }
    }

    public String getRandomString(int num) {
        String str = "this is junit test ";
        // Repeats the 19-character phrase times+1 times and cuts the tail, e.g. num 200 gives
        // times 10, 209 characters, trimmed by 9 to 200; num 0 gives one copy trimmed to empty.
        int times = num / str.length();
        StringBuilder buff = new StringBuilder();
        for (int i = 0; i < times+1; i++) {
            buff.append(str);
        }
        if (buff.length() > num) {
            // The start index works out to num itself, so a negative num throws
            // StringIndexOutOfBoundsException.
            buff.delete(buff.length() - (buff.length() - num), buff.length());
        }
        log.debug(buff.toString());
        return buff.toString();
    }

    public static void main(String[] args) {
        ActionTestCase support = new ActionTestCase();
        System.out.println(support.getRandomString(200).length() + "");
        System.out.print(support.getRandomString(200));
    }
}
