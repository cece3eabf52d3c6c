/*
 * Wraps each Struts 2 action call, turning exceptions into mapped results and logging them with
 * request details. On an exception, intercept logs through handleLogging, sets 404 for
 * PageNotFoundException, picks the mapping whose exception class is closest to the thrown one, and
 * rethrows when none matches. The instance handleLogging stores the getMessages request summary as
 * a request attribute, which the static handleLogging reuses before adding CAS user ids and the
 * stack trace, trimmed for ServiceException, and returning an HTML copy. Clients whose Accept
 * header asks for JSON get a JSON error body and the errorJson result.
 */
package com.daldalia.commons.struts2;

import com.daldalia.cas.CASClient;
import com.daldalia.cas.Ticket;
import com.daldalia.commons.exception.DomainInvalidException;
import com.daldalia.commons.exception.PageNotFoundException;
import com.daldalia.commons.exception.RejectException;
import com.daldalia.commons.exception.ServiceException;
import com.daldalia.commons.util.StringUtil;
import com.daldalia.commons.util.TextUtil;
import com.daldalia.commons.util.WebUtil;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.config.entities.ExceptionMappingConfig;
import com.opensymphony.xwork2.interceptor.ExceptionHolder;
import com.opensymphony.xwork2.interceptor.ExceptionMappingInterceptor;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;

/**
 * 系统异常拦截器
 */
public class ExceptionInterceptor extends ExceptionMappingInterceptor {
    private static final long serialVersionUID = -2202415380524864175L;

    private final static Log log = LogFactory.getLog(ExceptionInterceptor.class);

    /**
     * Request attribute key for the request summary, so the static handleLogging can reuse it
     * instead of rebuilding it.
     */
    private static final String MESSAGE = "com.daldalia.commons.struts2.exception";

    /**
     * 默认的构造函数
     */
    public ExceptionInterceptor() {
        super();
        super.setLogEnabled(true);
    }

    public String intercept(ActionInvocation invocation) throws Exception {
        HttpServletRequest request = ServletActionContext.getRequest();
        HttpServletResponse response = ServletActionContext.getResponse();
        String accept = request.getHeader("Accept");
        String result = null;
        try {
            result = invocation.invoke();
        } catch (Exception e) {
            handleLogging(e);
            if (e instanceof PageNotFoundException) {
                // The 404 status is set even when no mapping matches and the exception is
                // rethrown.
                response.setStatus(HttpServletResponse.SC_NOT_FOUND);
            }
            List exceptionMappings = invocation.getProxy().getConfig().getExceptionMappings();
            String mappedResult = findResultFromExceptions(exceptionMappings, e);
            if (mappedResult == null) {
                throw e;
            }
            result = mappedResult;
            // Puts the exception on the value stack so the mapped result can show it.
            publishException(invocation, new ExceptionHolder(e));
            //如果是Json请求返回json文本
            if (accept != null && accept.indexOf("application/json") != -1) {
                response.setContentType("application/json; charset=utf-8");
                // The body is written here, before the errorJson result runs; the message comes
                // from the serverError key in the Chinese locale.
                response.getWriter().print("{\"tip\":\"operationFail\", \"msg\":\"" + TextUtil.getText("serverError", Locale.CHINESE) + "\"}");
                result = "errorJson";
            }
        }

        return result;
    }

    /**
     * getDepth gives how far up the thrown class's hierarchy a match for the mapping's class name
     * lies, or -1 for none; the smallest depth wins, and on a tie the earlier mapping stays
     * because of the strict comparison. E.g. with mappings for Exception and ServiceException, a
     * thrown ServiceException matches its own mapping at depth 0 and takes that result.
     */
    public String findResultFromExceptions(List exceptionMappings, Throwable t) {
        String result = null;
        if (exceptionMappings != null) {
            int deepest = Integer.MAX_VALUE;
            for (Iterator iter = exceptionMappings.iterator(); iter.hasNext(); ) {
                ExceptionMappingConfig exceptionMappingConfig = (ExceptionMappingConfig) iter.next();
                int depth = getDepth(exceptionMappingConfig.getExceptionClassName(), t);
                if ((depth >= 0) && (depth < deepest)) {
                    deepest = depth;
                    result = exceptionMappingConfig.getResult();
                }
            }
        }
        return result;
    }

    /**
     * 处理/记录日志
     */
    public void handleLogging(Exception e) {
        HttpServletRequest request = ServletActionContext.getRequest();
        // Stored first so the static overload finds the summary on the request and does not build
        // it twice.
        request.setAttribute(MESSAGE, getMessages(request));
        handleLogging(request, e);
    }

    /**
     * 处理/记录日志
     */
    public static String handleLogging(HttpServletRequest request, Throwable e) {
        //处理拒绝服务
        if (e instanceof RejectException) {
            // The three expected exception types are only noted at info level, with no request
            // details or stack trace, and the plain message is returned.
            String msg = "Ignore RejectException";
            if (log.isInfoEnabled()) {
                log.info(msg);
            }
            return msg;
        }

        //处理错误页面
        if (e instanceof PageNotFoundException) {
            String msg = "Ignore PageNotFoundException";
            if (log.isInfoEnabled()) {
                log.info(msg);
            }
            return msg;
        }

        //处理无效域名
        if (e instanceof DomainInvalidException) {
            String msg = "Ignore DomainInvalidException";
            if (log.isInfoEnabled()) {
                log.info(msg);
            }
            return msg;
        }

        StringBuffer buff = new StringBuffer();
        // Without a stored summary, one is built from the request here.
        String info = request.getAttribute(MESSAGE) == null ? "" : request.getAttribute(MESSAGE).toString();
        if (StringUtil.isEmpty(info)) {
            buff.append(getMessages(request));
        } else {
            buff.append(info);
        }

        // User ids are added only when a CAS client exists and the request carries a ticket.
        if (CASClient.getInstance() != null) {
            Ticket ticket = CASClient.getInstance().getUser(request);
            if (ticket != null) {
                buff.append("\nmemberId: ").append(ticket.getMemberId()).append(", ");
                buff.append("comId: ").append(ticket.getComId()).append(", ");
                buff.append("userId: ").append(ticket.getUserId()).append("\n");
            }
        }
        if (e != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            try {
                e.printStackTrace(pw);
                buff.append("\n");
                if (e instanceof ServiceException) {
                    // ServiceException traces are shortened by filterExceptionCause; other traces
                    // are logged whole.
                    buff.append(filterExceptionCause(sw.toString(), 5));
                } else {
                    buff.append(sw.toString());
                }
            } finally {
                try {
                    sw.close();
                    pw.close();
                } catch (IOException ioe) {
                }
            }
        }

        if (log.isErrorEnabled()) {
            log.error(buff.toString());
        }
        // Escaping comes first so the inserted br tags survive while markup in headers or messages
        // shows as text; every occurrence of "at " gets a break, including one ending a word such
        // as Format.
        return escapeHtml(buff.toString()).replaceAll("\n", "<br />").replaceAll("at ", "<br />at ");
    }

    private static String escapeHtml(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * 过滤Exception cause
     *
     * @param cause 输入需要过滤的内容
     * @param rows  需要输出内容的总行数
     */
    public static String filterExceptionCause(String cause, int rows) {
        if (StringUtil.isEmpty(cause)) {
            return "";
        }
        // Counts occurrences of "at " until the count passes rows, then cuts before the occurrence
        // the loop stopped at. With rows 5: seven or more occurrences keep six and append "at
        // ...", exactly six keep five, and five or fewer return the text unchanged.
        int startIndex = cause.indexOf("at ", 0);
        int count = 0;
        while (startIndex != -1) {
            count++;
            int index = cause.indexOf("at ", startIndex + 1);
            if (index == -1) {
                break;
            }
            startIndex = index;
            if (count > rows) {
                break;
            }
        }
        if (count > rows) {
            cause = cause.substring(0, startIndex) + "at ...";
        }
        return cause;
    }

    public static String getMessages(HttpServletRequest request) {
        StringBuffer info = new StringBuffer();
        // The IP comes first, then every header and its value, then the method and the full URL
        // with any query string.
        info.append("error message\nIP: ").append(WebUtil.getRemoteIP(request)).append("\n");
        Enumeration enume = request.getHeaderNames();
        while (enume.hasMoreElements()) {
            String name = (String) enume.nextElement();
            String value = request.getHeader(name);
            //会话凭据不写入日志
            if ("cookie".equalsIgnoreCase(name) || "authorization".equalsIgnoreCase(name)) {
                value = "******";
            }
            info.append(name).append(": ").append(value).append("\n");
        }
        info.append("Method: ").append(request.getMethod()).append("\n");
        info.append("URL: ").append(request.getRequestURL());
        if (StringUtil.isNotEmpty(request.getQueryString())) {
            info.append("?").append(request.getQueryString());
        }
        info.append("\n");
        return info.toString();
    }
}
