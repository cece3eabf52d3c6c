/*
 * Base JUnit case that runs Struts2 actions in a mock servlet environment backed by a real Spring
 * context. initLog4j and initSpring fill the static logging, Spring and dispatcher state once for
 * all tests. createAction then builds an action proxy and binds the mock request and response to
 * the current action context. execute runs that same proxy and fails the test on any action or
 * field error.
 */
package com.daldalia.commons.struts2;

import com.opensymphony.xwork2.ActionProxy;
import com.opensymphony.xwork2.ActionProxyFactory;
import com.opensymphony.xwork2.ActionSupport;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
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

/**
 * 集成Struts2与Spring框架对Action的单元测试, 可以对Action里注入的Service进行测试或输出的字符串结果进行测试或输出的JSON结果进行测试<br/>
 */
public class ActionTestCase extends TestCase {

    protected static final Log log = LogFactory.getLog(ActionTestCase.class);

    protected static ApplicationContext applicationContext;

    protected static Dispatcher dispatcher;

    protected static MockServletContext servletContext;

    protected static MockServletConfig servletConfig;

    /**
     * Left null here: createAction binds request and response as they stand, so a subclass must
     * create them before calling it.
     */
    protected MockHttpServletRequest request;

    protected MockHttpServletResponse response;

    protected MockHttpSession session;

    protected ActionProxy proxy;

    /**
     * initialize the log4j
     * 
     * @param log4jFile log4j config file
     */
    public static void initLog4j(String log4jFile) {

        // The bundled base configuration goes first and the caller's file second, so settings in
        // log4jFile are applied on top of it.
        DOMConfigurator.configure(ActionTestCase.class.getResource("/com/daldalia/commons/struts2/test-log4j.xml"));
        DOMConfigurator.configure(ActionTestCase.class.getResource(log4jFile));

    }

    /**
     * initialize the spring config
     */
    public static void initSpring() {

        try {
            servletContext = new MockServletContext();
            // The Spring configuration location is fixed to applicationContext.xml; ContextLoader
            // builds that context and registers it in the mock servlet context.
            servletContext.addInitParameter("contextConfigLocation", "applicationContext.xml");
            applicationContext = new ContextLoader().initWebApplicationContext(servletContext);

            JspSupportServlet js = new JspSupportServlet();
            js.init(new MockServletConfig(servletContext));

            dispatcher = new Dispatcher(servletContext, new HashMap<String, String>());

            dispatcher.init();
            Dispatcher.setInstance(dispatcher);
        } catch (Exception e) {
            // Failures are only logged, so a broken setup shows up later, when createAction uses
            // the dispatcher, rather than here.
            log.error("", e);
        }
    }

    /**
     * create a action
     * 
     * @param <T>
     * @param cs action class
     * @param namespace the struts2 namespace, struts2's namespace configuration
     * @param alias struts2's alias name, struts2's action configuration
     * @return instance of action
     * @throws Exception
     */
    public <T> T createAction(Class<T> cs, String namespace, String alias) throws Exception {

        // The proxy is kept in the field so execute runs the same invocation; the last two flags
        // execute the result and leave the action context in place afterwards, which keeps the
        // bindings below alive.
        proxy = ((ActionProxyFactory) dispatcher.getContainer().getInstance(ActionProxyFactory.class)).createActionProxy(
                namespace, alias, null, true, false);

        proxy.getInvocation().getInvocationContext().setParameters(new HashMap<String, Object>());

        proxy.setExecuteResult(true);

        // This must come first: the session, request, response and servlet context set next are
        // stored on whichever action context is current.
        ServletActionContext.setContext(proxy.getInvocation().getInvocationContext());

        ServletActionContext.getContext().setSession(new SessionMap<String, Object>(request));
        ServletActionContext.setRequest(request);
        ServletActionContext.setResponse(response);
        ServletActionContext.setServletContext(servletContext);

        // The cast is unchecked: it holds only if the action configured under namespace and alias
        // really is a T.
        return (T) proxy.getAction();

    }

    @Override
    public void setUp() throws Exception {
        super.setUp();
    }

    @Override
    public void tearDown() throws Exception {
        super.tearDown();
    }

    /**
     * execute the action created by createAction and check its result
     * 
     * @param method action's method name
     * @param result expected result code
     * @throws Exception
     */
    public void execute(String method, String result) throws Exception {

        ActionSupport action = (ActionSupport) proxy.getAction();

        assertEquals(proxy.execute(), result);
        // Any action or field error fails the test, but only after every message is logged so the
        // cause can be seen.
        if (action.hasActionErrors() || action.hasFieldErrors()) {
            Collection<String> collection = action.getActionErrors();
            Iterator<String> iter = collection.iterator();
            while (iter.hasNext()) {
                log.error("ActionErrors: " + iter.next());
            }
            Map<String, List<String>> map = action.getFieldErrors();
            Iterator<List<String>> fieldIter = map.values().iterator();
            while (fieldIter.hasNext()) {
                log.error("FieldErrors: " + fieldIter.next());
            }
            assertTrue(false);
        }
        if (action.hasActionMessages()) {
            Collection<String> collection = action.getActionMessages();
            Iterator<String> iter = collection.iterator();
            while (iter.hasNext()) {
                log.info("ActionMessages: " + iter.next());
            }
        }

    }

    /**
     * 获得指定长度的文字内容，用于测试
     * 
     * @param length 返回的数据长度，单位是字符数，注意：中英文一样都是长度1
     * @return 测试用的内容
     */
    public String getRandomString(int length) {
        // The 19-character phrase is appended length / 19 + 1 times, one copy more than fits, and
        // the excess is cut. For length 200 that is 11 copies or 209 characters, trimmed to 200;
        // for length 0 one copy is appended and trimmed away.
        String str = "this is junit test ";

        int size = 0;
        size = length / str.length();

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size + 1; i++) {
            sb.append(str);
        }
        if (sb.length() > length) {
            // The start index reduces to length, so characters from position length onward are
            // removed.
            sb.delete(sb.length() - (sb.length() - length), sb.length());
        }
        log.debug(sb.toString());
        return sb.toString();

    }

    public static void main(String[] arg) {
        ActionTestCase ac = new ActionTestCase();
        System.out.println(ac.getRandomString(200).length() + "");
        System.out.print(ac.getRandomString(200));
    }
}
