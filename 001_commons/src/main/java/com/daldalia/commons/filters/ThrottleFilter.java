/*
 * Servlet filter that caps how many requests from one remote address may be in flight at once.
 * doFilter takes the shared lock to read that address's counter in throttleCache. It answers 503
 * without running the chain when the count has already reached maxConcurrentRequests, and
 * otherwise raises the count and passes the request on. The finally block lowers the counter again
 * under the same lock, so each admitted request gives back its slot even when the chain throws.
 */
package com.daldalia.commons.filters;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The throttle filter stops a single IP from concurrently connecting
 * successfully with the web application too many times.
 */
public class ThrottleFilter implements Filter {
    
    private static final Log log = LogFactory.getLog(ThrottleFilter.class);
    
    private final Object lock = new Object();
    private IntMap throttleCache = new IntMap();
    /**
     * With the default of 2, a third overlapping request from the same address is refused while
     * the first two are still running.
     */
    private int maxConcurrentRequests = 2;
    
    public void setMaxConcurrentRequests(int max) {
    
    	maxConcurrentRequests = max;
    
    }
    
    public void init(FilterConfig config) throws ServletException {
    }
    
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain next) 
        throws ServletException, IOException 
    {
        // get the IP address
        String ip = request.getRemoteAddr();
        
        // if there are too many concurrent requests, send an error
        boolean doSendError;
        
        synchronized(lock) {
            int count = throttleCache.get(ip);
            // Any non-positive value from get is clamped to zero before it is compared with the
            // limit.
            count = count > 0 ? count : 0;
            
            if (count >= maxConcurrentRequests) {
                doSendError = true;
            }
            else {
                doSendError = false;
                
                // increment counter
                throttleCache.put(ip, count+1);
            }
        }
        
        if (doSendError) {
            if (log.isInfoEnabled()) {
                log.info("'" + ip + "' has too many concurrent requests -- throttling.");
            }
            
            if (response instanceof HttpServletResponse) {
                HttpServletResponse httpResponse = (HttpServletResponse) response;
                httpResponse.sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE);
            }
            
            // Returning here skips the try/finally below, so a refused request never lowers a
            // counter it did not raise.
            return;
        }
        
        try {
            // process the request
            next.doFilter(request, response);
        }
        finally {
            // decrement counter
            synchronized(lock) {
                int count = throttleCache.get(ip);
                // Removing the entry at one, instead of storing zero, keeps addresses with no
                // running requests out of the map.
                if (count <= 1) {
                    throttleCache.remove(ip);
                }
                else {
                    throttleCache.put(ip, count-1);
                }
            }
        }
    }
    
    public void destroy() {
    }
}
