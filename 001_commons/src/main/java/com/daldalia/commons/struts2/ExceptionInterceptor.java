/*
 * Struts2 interceptor that runs the rest of the action invocation and, when it throws, logs the
 * failure with the request's headers, any CAS user ids and the stack trace. It then takes the
 * result of the most specific matching exception mapping. A matched exception is published for the
 * result, and a client whose Accept header asks for JSON gets a JSON error body and the errorJson
 * result instead. Unmatched exceptions are rethrown after logging.
 */
package com.daldalia.commons.struts2;

import com.daldalia.cas.CASClient;
import com.daldalia.cas.Ticket;
import com.daldalia.commons.exception.DomainInvalidException;
import com.daldalia.commons.exception.NotPrintException;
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
 * 根据Struts2配置文件<exception-mapping>配置拦截Action异常 <br/>
 */
public class ExceptionInterceptor extends ExceptionMappingInterceptor {
    private static final long serialVersionUID = -2202415380524864175L;
    private static final Log log = LogFactory.getLog(ExceptionInterceptor.class);
    /**
     * Request attribute key: the instance handleLogging stores the request description under it,
     * and the static one reuses it instead of rebuilding it.
     */
    private static final String MESSAGE = "com.daldalia.commons.struts2.exception";

    public ExceptionInterceptor() {
        super();
        super.setLogEnabled(true);
    }

    public String intercept(ActionInvocation invocation) throws Exception {
        HttpServletRequest req = ServletActionContext.getRequest();
        HttpServletResponse resp = ServletActionContext.getResponse();

        String result = null;
        try {
            result = invocation.invoke();
        } catch (Exception e) {
            // 记录异常信息
            handleLogging(e);

            // The 404 is set before mapping, so it stays on the response even when the exception
            // is unmapped and rethrown.
            if (e instanceof PageNotFoundException) {
                resp.setStatus(HttpServletResponse.SC_NOT_FOUND);
            }

            List<ExceptionMappingConfig> exceptionMappings = invocation.getProxy().getConfig().getExceptionMappings();
            String mappedResult = this.findResultFromExceptions(exceptionMappings, e);
            if (mappedResult != null) {
                result = mappedResult;
                // Publishing puts the exception holder on the value stack so the mapped result can
                // read the exception.
                publishException(invocation, new ExceptionHolder(e));
                String accept = req.getHeader("Accept");
                // Any Accept header containing application/json, even among other types, takes
                // this path; the body is written straight to the response, and errorJson must
                // exist as a configured result.
                if (accept != null && accept.indexOf("application/json") != -1) {
                    resp.setContentType("application/json; charset=utf-8");
                    resp.getWriter().print("{\"tip\":\"operationFail\", \"msg\":\"" + TextUtil.getText("serverError", Locale.CHINESE) + "\"}");
                    result = "errorJson";
                }
            } else {
                throw e;
            }
        }

        return result;
    }

    public String findResultFromExceptions(List<ExceptionMappingConfig> exceptionMappings, Throwable t) {
        String result = null;

        // Check for a mapped exception
        if (exceptionMappings != null) {
            // Check for the most specific exception type
            int deepest = Integer.MAX_VALUE;
            for (Iterator<ExceptionMappingConfig> itr = exceptionMappings.iterator(); itr.hasNext();) {
                ExceptionMappingConfig exceptionMappingConfig = itr.next();
                // getDepth counts superclass steps from the thrown class to one matching the
                // mapped name, or gives -1 when none matches. The smallest non-negative depth wins
                // and ties keep the earlier mapping. For example, a mapping for the thrown class
                // itself (depth 0) beats one for an ancestor (depth 2), whatever their order.
                int depth = getDepth(exceptionMappingConfig.getExceptionClassName(), t);

                if ((depth >= 0) && (depth < deepest)) {
                    deepest = depth;
                    result = exceptionMappingConfig.getResult();
                }
            }
        }

        return result;
    }

    public void handleLogging(Exception e) {
        HttpServletRequest request = ServletActionContext.getRequest();
        // Storing the description first means the static overload finds it under MESSAGE and logs
        // this same text.
        request.setAttribute(MESSAGE, getMessages(request));

        handleLogging(request, e);

    }

    /**
     * Action异常拦截时记录异常信息，或在需要时调用 显示Request Header信息及登录用户信息
     * 
     * @param request HttpServletRequest
     * @param e Throwable
     * @return 日志信息
     */
    public static String handleLogging(HttpServletRequest request, Throwable e) {
        // These four types are expected outcomes: they get an info note without request details or
        // stack trace, and the note is returned.
        if (e instanceof RejectException) {
            String msg = "Ignore RejectException";
            if (log.isInfoEnabled()) {
                log.info(msg);
            }
            return msg;
        } else if (e instanceof PageNotFoundException) {
            String msg = "Ignore PageNotFoundException";
            if (log.isInfoEnabled()) {
                log.info(msg);
            }
            return msg;
        } else if (e instanceof DomainInvalidException) {
            String msg = "Ignore DomainInvalidException";
            if (log.isInfoEnabled()) {
                log.info(msg);
            }
            return msg;
        } else if (e instanceof NotPrintException) {
            String msg = "Ignore NotPrintException";
            if (log.isInfoEnabled()) {
                log.info(msg);
            }
            return msg;
        }

        StringBuffer sb = new StringBuffer();

        //优先使用request中已记录的请求信息
        String info = request.getAttribute(MESSAGE) == null ? "" : request.getAttribute(MESSAGE).toString();

        // Details already stored under MESSAGE take precedence; otherwise they are gathered now.
        if (StringUtil.isEmpty(info)) {
            sb.append(getMessages(request));
        } else {
            sb.append(info);
        }

        // User ids are added only when a CAS client exists and finds a ticket for this request.
        if (CASClient.getInstance() != null) {
            Ticket ticket = CASClient.getInstance().getUser(request);

            if (ticket != null) {
                sb.append("\nmemberId: ").append(ticket.getMemberId()).append(", ");
                sb.append("comId: ").append(ticket.getComId()).append(", ");
                sb.append("userId: ").append(ticket.getUserId()).append("\n");
            }
        }

        if (e != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            try {
                e.printStackTrace(pw);
                sb.append("\n");

                // Only ServiceException traces are shortened, through filterExceptionCause with a
                // limit of 5.
                if (e instanceof ServiceException) {
                    sb.append(filterExceptionCause(sw.toString(), 5));
                } else {
                    sb.append(sw.toString());
                }
            } finally {
                // StringWriter.close is declared to throw IOException, which has nothing to report
                // here, so it is ignored.
                try {
                    sw.close();
                    pw.close();
                } catch (IOException ioe) {
                }

            }
        }

        if (log.isErrorEnabled()) {
            log.error(sb.toString());
        }

        // The log receives plain text; callers receive an HTML form with newlines as br tags and
        // each "at " starting a new line.
        return sb.toString().replaceAll("\n", "<br />").replaceAll("at ", "<br />at ");
    }

    /**
     * 过滤异常文档的信息至到指定深度
     * 
     * @param cause 异常信息
     * @param rows 过滤到的深度
     * @return 忽略异常信息后面的过长堆栈信息
     */
    public static String filterExceptionCause(String cause, int rows) {
        if (StringUtil.isEmpty(cause)) {
            return "";
        }

        // i hops from one "at " to the next, wherever it occurs in the text, while count tallies
        // the hops. With rows 5 and ten occurrences, the loop stops with i on the seventh, so six
        // frames are kept, followed by "at ...". Five or fewer occurrences leave the text
        // unchanged.
        int i = cause.indexOf("at ", 0);
        int count = 0;
        while (i != -1) {
            count++;
            int j = cause.indexOf("at ", i + 1);
            if (j == -1) {
                break;
            } else {
                i = j;
                if (count > rows) {
                    break;
                }
            }
        }

        if (count > rows) {
            cause = cause.substring(0, i) + "at ...";
        }

        return cause;
    }

    /**
     * Builds the request description for the error log: caller IP, every header as name: value,
     * the method, and the full URL, with the query string only when one is present.
     */
    public static String getMessages(HttpServletRequest request) {
        StringBuffer info = new StringBuffer();
        info.append("error message").append("\n");
        info.append("IP: ").append(WebUtil.getRemoteIP(request)).append("\n");

        Enumeration names = request.getHeaderNames();
        while (names.hasMoreElements()) {
            String name = (String) names.nextElement();
            info.append(name).append(": ").append(request.getHeader(name)).append("\n");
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
