/*
 * Looks up CRM member types by sending the same id list to two Hessian endpoints and merging the
 * two answers position by position. Each endpoint proxy is built once on first use and kept in a
 * static field. The main endpoint's answers are written first, and the proxy endpoint only fills
 * positions that are still null or 0.
 */
package com.daldalia.commons.crm;

import com.caucho.hessian.client.HessianProxyFactory;
import com.daldalia.commons.Config;
import com.daldalia.commons.EN;
import com.daldalia.commons.util.StringUtil;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

public class CRMWebServiceUtil
{
    /**
     * Raw CRM codes recognised by changeResult; any other string maps to 0.
     */
    private final static String CRM_GOLD_SITE_NORMAL = "30";
    private final static String CRM_GOLD_SITE_PLATINA = "77";
    private final static String CRM_GOLD_SITE_DIAMOND = "78";
    /**
     * Both URLs are read once at class load from system properties, with the given defaults; the
     * proxy default is built from the sys.domain config value.
     */
    private final static String MAIN_URL = System.getProperty("com.daldalia.commons.crm.mainUrl", "http://order.crm-main.example:8080/en_api.php");
    private final static String PROXY_URL = System.getProperty("com.daldalia.commons.crm.proxyUrl", "http://crm." + Config.getString("sys.domain") + "/HessianPHP/crm_tg_api.php");
    private static CRMWebService mainService = null;
    private static CRMWebService proxyService = null;
    
    /**
     * Synchronized so that concurrent first calls build one proxy; on a malformed URL it prints
     * the trace, returns null and retries creation on the next call.
     */
    private synchronized static CRMWebService getMainCRMWebService()
    {
        if (mainService == null)
        {
            HessianProxyFactory factory = new HessianProxyFactory();
            // Chunked posts are off and the read timeout is 50000 ms, matching the proxy endpoint.
            factory.setChunkedPost(false);
            factory.setReadTimeout(50000);
            try
            {
                mainService = (CRMWebService)factory.create(CRMWebService.class, MAIN_URL);
            }
            catch (MalformedURLException e)
            {               
                e.printStackTrace();
            }
        }  
        
        return mainService;
    }
    
    private synchronized static CRMWebService getProxyCRMWebService()
    {
        if (proxyService == null)
        {
            HessianProxyFactory factory = new HessianProxyFactory();
            factory.setChunkedPost(false);
            factory.setReadTimeout(50000);
            try
            {
                proxyService = (CRMWebService)factory.create(CRMWebService.class, PROXY_URL);
            }
            catch (MalformedURLException e)
            {               
                e.printStackTrace();
            }
        }
        
        return proxyService;
    }
    
    /**
     * A blank id returns null with no remote call; otherwise the first merged entry of a
     * one-element list is returned.
     */
    public static Integer getCRMMemberType(String memberId)
    {
        if (StringUtil.isBlank(memberId))
        {
            return null;
        }
        
        List<String> memberIdList = new ArrayList<String>(1);
        memberIdList.add(memberId);
        
        return getCRMMemberType(memberIdList).get(0);
    }
    
    /**
     * Both endpoints are queried with the same list on every call; a null list returns null.
     */
    public static List<Integer> getCRMMemberType(List<String> memberIdList)
    {
        if (memberIdList == null)
        {
            return null;
        }
        
        List<Integer> resultList = new ArrayList<Integer>(memberIdList.size());
        
        List<String> mainResult = getMainCRMWebService().get_cstpye(memberIdList);
        List<String> proxyResult = getProxyCRMWebService().get_cstpye(memberIdList);
        
        // Main results go in first, so proxy results can only replace entries that main left null
        // or 0.
        setResult(resultList, mainResult);
        setResult(resultList, proxyResult);
        
        return resultList;
    }
    
    /**
     * Merges by index: new positions are appended, and existing ones are overwritten only if null
     * or 0. Example: main ["30","99"] gives [GOLD_SITE_NORMAL, 0]; proxy ["10","77"] then sets
     * index 1 to GOLD_SITE_PLATINA.
     */
    private static void setResult(List<Integer> resultList, List<String> crmResultList)
    {
        if (crmResultList == null)
        {
            return;
        }
        
        for (int i = 0; i < crmResultList.size(); ++i)
        {
            String crmResult = crmResultList.get(i);
            
            if (resultList.size() < (i+1))
            {
                resultList.add(changeResult(crmResult));
            }
            else
            {
                Integer result = resultList.get(i);
                if (result == null || result == 0)
                {
                    resultList.set(i, changeResult(crmResult));
                }
            }
        }
    }
    
    /**
     * Uses exact string match; null or an unknown code gives 0, which setResult treats as still
     * unknown.
     */
    private static int changeResult(String crmResult)
    {
        if (CRM_GOLD_SITE_NORMAL.equals(crmResult))
        {
            return EN.GOLD_SITE_NORMAL;
        }
        else if (CRM_GOLD_SITE_PLATINA.equals(crmResult))
        {
            return EN.GOLD_SITE_PLATINA;
        }
        else if (CRM_GOLD_SITE_DIAMOND.equals(crmResult))
        {
            return EN.GOLD_SITE_DIAMOND;
        }
        else
        {
            return 0;
        }
    }
    
}
